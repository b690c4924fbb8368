/*
 * Creates the platform ad-services MeasurementManager and hands it to the base class; kind 1
 * obtains it through Context.getSystemService, every other kind through MeasurementManager.get.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;

public final class AdServicesMeasurementManager extends BaseMeasurementManager {

    public AdServicesMeasurementManager(Context context, byte kind) {
        super(createManager(context, kind));
    }

    private static MeasurementManager createManager(Context context, byte kind) {
        Object manager;
        switch (kind) {
            case 1:
                Object service = context.getSystemService(MeasurementManager.class);
                // Calling getClass() throws NullPointerException when no manager is returned, so
                // the base class never receives null; the default branch does the same.
                service.getClass();
                manager = (MeasurementManager) service;
                break;
            default:
                MeasurementManager fromContext = MeasurementManager.get(context);
                fromContext.getClass();
                manager = fromContext;
        }

        return (MeasurementManager) manager;
    }
}
