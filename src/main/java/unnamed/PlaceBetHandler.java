/*
 * Receives the outcome of a multi-bet placement on a Looper and reports it in one of four bet
 * screens. Each constructor fixes kind to pick the screen and starts remaining at that screen's
 * pendingBetCount. handleMessage then runs the same steps for every kind. It subtracts the
 * reported orders and shows a colored snackbar for a failed report or an exception. When a
 * successful report finishes the batch, it shows a summary, posts a PageUpdater after one second
 * and logs a BetActivityEvent to analytics. The counters are never reset here, so they add up over
 * every message this handler receives.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.helpers.BODEvent;

public final class PlaceBetHandler extends Handler {
   /**
    * Selects the branch of handleMessage and the cast applied to target: 0 is GridController, 1 is
    * AllMinFragment, 2 is ViewHost, and any other value is DutchingSizeFragment.
    */
   public final byte kind;
   public final BaseTabFragment target;
   /**
    * Orders not yet reported. It starts at the screen's pendingBetCount and drops by each report's
    * instruction count, whether that report failed or succeeded.
    */
   public int remaining;
   /**
    * Orders from successful reports only; it becomes the orders_placed analytics value.
    */
   public int placedCount;

   /**
    * pendingBetCount is read once here, so later changes to it on the screen do not move
    * remaining, though the summary text reads the current value.
    */
   public PlaceBetHandler(GridController gridController, Looper looper) {
      super(looper);
      this.kind = 0;
      this.target = gridController;
      this.remaining = gridController.pendingBetCount;
      this.placedCount = 0;
   }

   public PlaceBetHandler(AllMinFragment allMinFragment, Looper looper) {
      super(looper);
      this.kind = 1;
      this.target = allMinFragment;
      this.remaining = allMinFragment.pendingBetCount;
      this.placedCount = 0;
   }

   public PlaceBetHandler(ViewHost bookmakingFragment, Looper looper) {
      super(looper);
      this.kind = 2;
      this.target = bookmakingFragment;
      this.remaining = bookmakingFragment.pendingBetCount;
      this.placedCount = 0;
   }

   public PlaceBetHandler(DutchingSizeFragment dutchingSizeFragment, Looper looper) {
      super(looper);
      this.kind = 3;
      this.target = dutchingSizeFragment;
      this.remaining = dutchingSizeFragment.pendingBetCount;
      this.placedCount = 0;
   }

   // what == 1 carries a placement report, what == 11 an exception
   @Override
   public final void handleMessage(Message msg) {
      byte kind = this.kind;
      BaseTabFragment target = this.target;
      switch (kind) {
         case 0:
            {
               GridController gridController = (GridController)target;
               // When getContext() returns null, the message is dropped and neither counter
               // changes.
               if(gridController.getContext() != null) {
                  // Values of what other than 1 and 11 pass through with no effect.
                  int what = msg.what;
                  if(what == 1) {
                     ReportBase report = (ReportBase)msg.obj;
                     // count is the number of instruction reports. It is taken off remaining
                     // before success is checked, so failed orders also count toward finishing the
                     // batch.
                     int count = report.getInstructionReports().size();
                     this.remaining -= count;
                     if(!report.isSuccessfulReport()) {
                        // The plural string is chosen by count and filled with the count and the
                        // text derived from the detailed error. A failed report never shows the
                        // summary or logs analytics, even if it brings remaining to zero.
                        String errorMessage = ChartUtil.getInstructionErrorMessage(gridController.requireContext(), report.getDetailedError());
                        String maskedError = String.format(gridController.requireContext().getResources().getQuantityString(R.plurals.MultipleBetsFailed, count), Integer.valueOf(count), errorMessage);
                        SnackbarHelper.showColored(gridController.requireActivity().findViewById(R.id.root_coordinator_layout), maskedError);
                     } else {
                        this.placedCount += count;
                        // Worked case: pendingBetCount 5 with successful reports of 3 and 2 orders
                        // leaves remaining at 2, then 0, so only the second report shows the
                        // summary. A successful report with no instruction reports also shows it
                        // while remaining is above zero. If reports add up past pendingBetCount,
                        // remaining goes below zero and only an empty report can still trigger it.
                        if(this.remaining == 0 || report.getInstructionReports().isEmpty()) {
                           // The summary text uses pendingBetCount, the number requested, not
                           // placedCount.
                           SnackbarHelper.showShortText(gridController.requireActivity().findViewById(R.id.root_coordinator_layout), String.format(gridController.requireActivity().getResources().getString(R.string.MultipleBetsPlaced), Integer.valueOf(gridController.pendingBetCount)));
                           // A fresh main-looper Handler runs PageUpdater with code 15 one second
                           // after the summary; kinds 1, 2 and 3 use codes 16, 17 and 18.
                           new Handler(Looper.getMainLooper()).postDelayed(new PageUpdater(this, (byte) 15), 1000L);
                           // The analytics bundle holds the placement type and market name, the
                           // event name only when the market has an event, the requested and
                           // placed counts, and the name of the selected persistence.
                           Bundle bundle = new Bundle();
                           bundle.putString("placement_type", "MULTIPLE_PLACEMENT_ALL_MAX");
                           // market_name comes from market here and for kind 2, and from
                           // marketCatalogue for kinds 1 and 3.
                           bundle.putString("market_name", gridController.market.marketName);
                           BODEvent event = gridController.market.event;
                           if(event != null) {
                              bundle.putString("event_name", event.name);
                           }
                           bundle.putInt("orders_requested", gridController.pendingBetCount);
                           bundle.putInt("orders_placed", this.placedCount);
                           bundle.putString("persistence", gridController.persistenceSelector.getCurrentPersistense().name());
                           // The bundle is logged under BetActivityEvent through the analytics
                           // object returned by SelveVia.getAnalytics().
                           SelveVia.getAnalytics().logEvent("BetActivityEvent", bundle);
                        }
                     }
                  } else if(what == 11) {
                     // Here msg.obj must be an Exception. Its text from ChartUtil is shown, and
                     // the counters stay as they were.
                     String errorMessage = ChartUtil.getErrorMessage(gridController.getContext(), (Exception)msg.obj);
                     SnackbarHelper.showColored(gridController.requireActivity().findViewById(R.id.root_coordinator_layout), errorMessage);
                  }
               }
               return;
            }
         case 1:
            {
               // Same steps as kind 0 for AllMinFragment, but Context and Activity come from
               // getContext() and getActivity() instead of the require variants, and the placement
               // type is MULTIPLE_PLACEMENT_ALL_MIN.
               AllMinFragment allMinFragment = (AllMinFragment)target;
               if(allMinFragment.getContext() != null) {
                  int what = msg.what;
                  if(what == 1) {
                     ReportBase report = (ReportBase)msg.obj;
                     int count = report.getInstructionReports().size();
                     this.remaining -= count;
                     if(!report.isSuccessfulReport()) {
                        String errorMessage = ChartUtil.getInstructionErrorMessage(allMinFragment.getContext(), report.getDetailedError());
                        String maskedError = String.format(allMinFragment.getContext().getResources().getQuantityString(R.plurals.MultipleBetsFailed, count), Integer.valueOf(count), errorMessage);
                        SnackbarHelper.showColored(allMinFragment.getActivity().findViewById(R.id.root_coordinator_layout), maskedError);
                     } else {
                        this.placedCount += count;
                        if(this.remaining == 0 || report.getInstructionReports().isEmpty()) {
                           SnackbarHelper.showShortText(allMinFragment.getActivity().findViewById(R.id.root_coordinator_layout), String.format(allMinFragment.getContext().getResources().getString(R.string.MultipleBetsPlaced), Integer.valueOf(allMinFragment.pendingBetCount)));
                           new Handler(Looper.getMainLooper()).postDelayed(new PageUpdater(this, (byte) 16), 1000L);
                           Bundle bundle = new Bundle();
                           bundle.putString("placement_type", "MULTIPLE_PLACEMENT_ALL_MIN");
                           bundle.putString("market_name", allMinFragment.marketCatalogue.marketName);
                           BODEvent event = allMinFragment.marketCatalogue.event;
                           if(event != null) {
                              bundle.putString("event_name", event.name);
                           }
                           bundle.putInt("orders_requested", allMinFragment.pendingBetCount);
                           bundle.putInt("orders_placed", this.placedCount);
                           // AllMinFragment and DutchingSizeFragment read persistence from
                           // persistenceSpinner, while the other two screens use
                           // persistenceSelector.
                           bundle.putString("persistence", allMinFragment.persistenceSpinner.getCurrentPersistense().name());
                           SelveVia.getAnalytics().logEvent("BetActivityEvent", bundle);
                        }
                     }
                  } else if(what == 11) {
                     String errorMessage = ChartUtil.getErrorMessage(allMinFragment.getContext(), (Exception)msg.obj);
                     SnackbarHelper.showColored(allMinFragment.getActivity().findViewById(R.id.root_coordinator_layout), errorMessage);
                  }
               }
               return;
            }
         case 2:
            {
               // Same steps for the ViewHost screen, reading market and persistenceSelector as
               // kind 0 does, with placement type MULTIPLE_PLACEMENT_BOOKMAKING.
               ViewHost bookmakingFragment = (ViewHost)target;
               if(bookmakingFragment.getContext() != null) {
                  int what = msg.what;
                  if(what == 1) {
                     ReportBase report = (ReportBase)msg.obj;
                     int count = report.getInstructionReports().size();
                     this.remaining -= count;
                     if(!report.isSuccessfulReport()) {
                        String errorMessage = ChartUtil.getInstructionErrorMessage(bookmakingFragment.getContext(), report.getDetailedError());
                        String maskedError = String.format(bookmakingFragment.getContext().getResources().getQuantityString(R.plurals.MultipleBetsFailed, count), Integer.valueOf(count), errorMessage);
                        SnackbarHelper.showColored(bookmakingFragment.getActivity().findViewById(R.id.root_coordinator_layout), maskedError);
                     } else {
                        this.placedCount += count;
                        if(this.remaining == 0 || report.getInstructionReports().isEmpty()) {
                           SnackbarHelper.showShortText(bookmakingFragment.getActivity().findViewById(R.id.root_coordinator_layout), String.format(bookmakingFragment.getContext().getResources().getString(R.string.MultipleBetsPlaced), Integer.valueOf(bookmakingFragment.pendingBetCount)));
                           new Handler(Looper.getMainLooper()).postDelayed(new PageUpdater(this, (byte) 17), 1000L);
                           Bundle bundle = new Bundle();
                           bundle.putString("placement_type", "MULTIPLE_PLACEMENT_BOOKMAKING");
                           bundle.putString("market_name", bookmakingFragment.market.marketName);
                           BODEvent event = bookmakingFragment.market.event;
                           if(event != null) {
                              bundle.putString("event_name", event.name);
                           }
                           bundle.putInt("orders_requested", bookmakingFragment.pendingBetCount);
                           bundle.putInt("orders_placed", this.placedCount);
                           bundle.putString("persistence", bookmakingFragment.persistenceSelector.getCurrentPersistense().name());
                           SelveVia.getAnalytics().logEvent("BetActivityEvent", bundle);
                        }
                     }
                  } else if(what == 11) {
                     String errorMessage = ChartUtil.getErrorMessage(bookmakingFragment.getContext(), (Exception)msg.obj);
                     SnackbarHelper.showColored(bookmakingFragment.getActivity().findViewById(R.id.root_coordinator_layout), errorMessage);
                  }
               }
               return;
            }
         default:
            {
               // Handles kind 3, the dutching screen, with the same steps as the other kinds.
               DutchingSizeFragment dutchingSizeFragment = (DutchingSizeFragment)target;
               if(dutchingSizeFragment.getContext() != null) {
                  int what = msg.what;
                  if(what == 1) {
                     ReportBase report = (ReportBase)msg.obj;
                     int count = report.getInstructionReports().size();
                     this.remaining -= count;
                     if(!report.isSuccessfulReport()) {
                        String errorMessage = ChartUtil.getInstructionErrorMessage(dutchingSizeFragment.getContext(), report.getDetailedError());
                        String maskedError = String.format(dutchingSizeFragment.getContext().getResources().getQuantityString(R.plurals.MultipleBetsFailed, count), Integer.valueOf(count), errorMessage);
                        SnackbarHelper.showColored(dutchingSizeFragment.getActivity().findViewById(R.id.root_coordinator_layout), maskedError);
                     } else {
                        this.placedCount += count;
                        // Same completion rule as kind 0: remaining is exactly zero, or the
                        // successful report is empty.
                        if(this.remaining == 0 || report.getInstructionReports().isEmpty()) {
                           SnackbarHelper.showShortText(dutchingSizeFragment.getActivity().findViewById(R.id.root_coordinator_layout), String.format(dutchingSizeFragment.getContext().getResources().getString(R.string.MultipleBetsPlaced), Integer.valueOf(dutchingSizeFragment.pendingBetCount)));
                           new Handler(Looper.getMainLooper()).postDelayed(new PageUpdater(this, (byte) 18), 1000L);
                           Bundle bundle = new Bundle();
                           bundle.putString("placement_type", "MULTIPLE_PLACEMENT_DUTCHING");
                           bundle.putString("market_name", dutchingSizeFragment.marketCatalogue.marketName);
                           // Only this branch adds market_id to the analytics bundle, as a long.
                           bundle.putLong("market_id", dutchingSizeFragment.marketCatalogue.marketId);
                           BODEvent event = dutchingSizeFragment.marketCatalogue.event;
                           if(event != null) {
                              bundle.putString("event_name", event.name);
                           }
                           bundle.putInt("orders_requested", dutchingSizeFragment.pendingBetCount);
                           bundle.putInt("orders_placed", this.placedCount);
                           bundle.putString("persistence", dutchingSizeFragment.persistenceSpinner.getCurrentPersistense().name());
                           SelveVia.getAnalytics().logEvent("BetActivityEvent", bundle);
                        }
                     }
                  } else if(what == 11) {
                     String errorMessage = ChartUtil.getErrorMessage(dutchingSizeFragment.getContext(), (Exception)msg.obj);
                     SnackbarHelper.showColored(dutchingSizeFragment.getActivity().findViewById(R.id.root_coordinator_layout), errorMessage);
                  }
               }
               return;
            }
      }
   }
}
