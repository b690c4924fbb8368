/*
 * Supplies the three pages of the account screen to a pager: a fixed page count, a title per
 * position and a newly created fragment per position, with titles resolved through the hosting
 * AccountActivity.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.selvevia.R;
import com.selvevia.ui.account.AccountActivity;

public final class AccountPagerAdapter extends SectionsPagerAdapter {

   public final String tag = AccountPagerAdapter.class.getSimpleName();
   public final AccountActivity activity;


   public AccountPagerAdapter(AccountActivity activity) {
      super(activity);
      this.activity = activity;
   }

   /** Three tabs: overview, statement and balance chart. */
   @Override
   public final int getItemCount() {
      return 3;
   }

   @Override
   public final CharSequence getPageTitle(int position) {
      if (position == 0) {
         return activity.getString(R.string.AccountTabOverview);
      } else if (position == 1) {
         return activity.getString(R.string.AccountTabStatement);
      }
      // Every position other than 0 and 1 falls through to the balance title, out-of-range values
      // included.
      return activity.getString(R.string.AccountTabBalance);
   }

   @Override
   public final Fragment createFragment(int n) {
      if(n == 0) {
         return new AccountOverviewFragment();
      }
      else if(n == 1) {
         return new TransactionsFragment();
      }
      else if(n == 2) {
         return new AccountBalanceFragment();
      }
      else {
         // Positions outside 0 to 2 are only logged, under the class's simple name, and yield
         // null.
         String s = this.tag;
         Log.w(s, "Wrong position parameter passed to the " + s + " - " + n);
         return null;
      }
   }
}
