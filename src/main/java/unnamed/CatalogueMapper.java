/*
 * Adapts a catalogue to a value chosen by the byte selector: selector 0 asks the source to map the
 * BODMarketCatalogue itself, and any other selector looks the catalogue's market id up in the
 * source's market cache. andThen and compose keep the interface's default chaining for every
 * selector.
 */
package unnamed;

import com.selvevia.helpers.BODMarketCatalogue;


import java.util.function.Function;

public final /* synthetic */ class CatalogueMapper implements Function {
    public final /* synthetic */ byte type;
    public final /* synthetic */ CatalogueSource source;

    public /* synthetic */ CatalogueMapper(CatalogueSource catalogueSource, byte b) {
        this.type = b;
        this.source = catalogueSource;
    }

    public /* synthetic */ Function andThen(Function function) {
        switch (this.type) {
            default:
                return Function.super.andThen(function);
        }
    }

    @Override
    public final Object apply(Object object) {
        switch (this.type) {
            case 0:
                return this.source.mapCatalogue((BODMarketCatalogue) object);
            default:
                CatalogueSource catalogueSource = this.source;
                BODMarketCatalogue catalog = (BODMarketCatalogue) object;
                // Returns whatever the cache map holds for that market id, so an id not yet cached
                // gives null rather than an exception.
                return catalogueSource.marketCache.entries.get(catalog.marketId);
        }
    }

    public /* synthetic */ Function compose(Function function) {
        switch (this.type) {
            default:
                return Function.super.compose(function);
        }
    }
}
