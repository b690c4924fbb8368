/*
 * Supplies the cells of a five-column price ladder grid: position p is row p / 5 and column p % 5.
 * Which column shows back amounts, back levels, odds, lay levels or lay amounts depends on the
 * ladder layout preference read by updateLayoutTypes. getView inflates each cell with a CellHolder
 * once and hands it to bindCell. bindCell sets the background, a text colour taken from the
 * strategy refs of the user's orders, the text, an accessibility label and, in the rightmost
 * column, a traded-volume bar. bindCell reads the shared ladder and the tradedAmounts array, and
 * updateTradedAmounts refills that array from orders, so it has to run after ladder or orders
 * change for the bars to match.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevia.SelveVia;
import com.selvevia.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class PriceGridAdapter extends BaseAdapter
{
  /**
   * Set to 5 in the constructor; every row and column split, and getCount, divide or multiply by
   * it.
   */
  public final byte columnCount;
  /**
   * Set to 350 in the constructor, and tradedAmounts is sized from this value at that point.
   */
  public int rowCount;
  public SharedPreferences prefs;
  public final int priceGridColor;
  public final int backColor;
  public final int layColor;
  public final int textColor;
  public final int grayColor;
  public final int chartLineColor;
  public final Context context;
  public final LayoutInflater inflater;
  public LadderModel ladder;
  public PrefsChangeListener prefsListener;
  /**
   * Largest traded amount, used as the divisor that scales each bar; while it is 0 no bar is
   * drawn.
   */
  public double maxTraded;
  /**
   * Traded size per ladder row, indexed by row and filled by updateTradedAmounts.
   */
  public double[] tradedAmounts;
  /**
   * Last measured cell height and width; bar sizes are recomputed only when a measured size
   * differs from these.
   */
  public int lastHeight;
  public int lastWidth;
  public List orders;
  /**
   * -1 matches no row, so no cell is highlighted until a row and column are set.
   */
  public int highlightRow = -1;
  public int highlightCol = -1;
  public static final ColorDrawable EMPTY_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);

  public boolean loaded = false;
  /**
   * Column index of each role. The defaults are the back-left layout, and updateLayoutTypes may
   * mirror them; odds always stays in column 2.
   */
  public byte backType = 0;
  public byte backAltType = 1;
  public byte oddsType = 2;
  public byte layAltType = 3;
  public byte layType = 4;
  /**
   * Bar size in pixels, derived in bindCell from the measured cell size.
   */
  public int barHeight;
  public int barWidth;

  public PriceGridAdapter(Context context)
  {
    this.context = context;
    this.columnCount = 5;
    this.rowCount = 350;
    this.ladder = null;
    this.maxTraded = 0;
    this.tradedAmounts = new double[rowCount];
    lastHeight = 0;
    lastWidth = 0;
    this.inflater = LayoutInflater.from(context);
    // The column roles must be known before the first cell binds.
    updateLayoutTypes();

    prefsListener = new PrefsChangeListener(this, context);
    prefs = SelveViaSettings.getPreferences();
    prefs.registerOnSharedPreferenceChangeListener(prefsListener);

    // One TypedValue is reused, so each colour is copied out right after its resolveAttribute
    // call, before the next call overwrites it.
    final TypedValue value = new TypedValue();
    context.getTheme().resolveAttribute(R.attr.priceGridColor, value, true);
    priceGridColor = value.data;
    context.getTheme().resolveAttribute(R.attr.backColor, value, true);
    backColor = value.data;
    context.getTheme().resolveAttribute(R.attr.layColor, value, true);
    layColor = value.data;
    grayColor = context.getColor(R.color.MyGray);
    context.getTheme().resolveAttribute(R.attr.defaultTextColor, value, true);
    textColor = value.data;
    context.getTheme().resolveAttribute(R.attr.chartLineColor, value, true);
    chartLineColor = value.data;
  }

  /**
   * Formats a market level amount. 0 gives an empty string so that empty levels show blank. Values
   * below 100 use two decimals, and larger ones use the plain currency or number formatter. The
   * currency-symbol preference decides whether a symbol is shown.
   */
  public static String formatMoney(double value)
  {
    if (value == 0.0)
      return "";
    if (value < 100.0)
    {
      if (SelveViaSettings.getBooleanPreference(R.string.PrefsShowCurrencySymbolKey, R.bool.PrefsShowCurrencySymbolDefault))
      {
        return SelveViaSettings.formatCurrencyTwoDecimals(value);
      }
      return SelveViaSettings.formatDecimal(value);
    }
    else
    {
      if (SelveViaSettings.getBooleanPreference(R.string.PrefsShowCurrencySymbolKey, R.bool.PrefsShowCurrencySymbolDefault))
      {
        return SelveViaSettings.formatCurrency(value);
      }
      return SelveViaSettings.formatNumber(value);
    }
  }

  /**
   * Fills a recycled cell for ladder row row; type is the column index, which is compared against
   * the role fields. Every visual property is reset on each call because views come back from
   * other positions.
   */
  public final void bindCell(View view, int row, int type)
  {
    CellHolder holder = (CellHolder)view.getTag();

    // cache the bar dimensions from the measured cell size
    if (lastHeight != view.getMeasuredHeight())
    {
      lastHeight = view.getMeasuredHeight();
      // barHeight is the part of the height left after the golden ratio: a 100 px cell gives 100 -
      // 61.8 = 38.2, truncated to 38. Until a cell is measured its height is 0, which gives a 0
      // bar that is never drawn.
      double phi = 0.6180340051651001;
      barHeight = (int)(lastHeight - lastHeight * phi);
    }
    if (lastWidth != view.getMeasuredWidth())
    {
      lastWidth = view.getMeasuredWidth();
      // Leaves 5 px of the cell width unused: a 200 px cell gives a 195 px maximum bar.
      barWidth = lastWidth - 5;
    }

    // set backgrounds
    int cellColor = priceGridColor;
    // Amount columns are tinted only on the best back or lay row. Level columns always carry their
    // side colour, and the odds column keeps the grid colour.
    if (type == backType)
    {
      if (ladder != null && ladder.prices.bestBackIndex == row)
      {
        cellColor = backColor;
      }
    }
    else if (type == backAltType)
    {
      cellColor = backColor;
    }
    else if (type == oddsType)
    {
      cellColor = priceGridColor;
    }
    else if (type == layAltType)
    {
      cellColor = layColor;
    }
    else if (type == layType)
    {
      if (ladder != null && ladder.prices.bestLayIndex == row)
      {
        cellColor = layColor;
      }
    }
    
    // The highlighted cell's gray replaces any role colour.
    if (row == highlightRow && type == highlightCol) {
      holder.valueText.setBackgroundColor(grayColor);
    } else {
      holder.valueText.setBackgroundColor(cellColor);
    }
    
    // reset text color by default; if it's a MY back/lay and there's an order
    // at that position then we'll color it
    holder.valueText.setTextColor(textColor);

    // set my available text color
    Integer customColor = null;
    // Only the two amount columns get a strategy colour. The first character of each order's
    // strategy ref puts the order in a group: "s" or "a" count as seeder and "m" or "o" as
    // greenup. Orders with a null or empty ref count as neither.
    if ((type == backType || type == layType) && ladder != null)
    {
      LadderCell cell = ladder.getCell(row);
      if (cell != null)
      {
        int idx = cell.index;
        MarketPrices prices = cell.prices;
        // find orders for this row cell
        List<BetOrder> filtered = null;
        String AUTOSTRATEGY_KEY = "s";
        String AUTOGREENUP_KEY = "a";
        String GREENUP_KEY = "o";
        String MANUAL_KEY = "m";

        if (type == backType)
        {
          if (cell.hasBackOrders())
            filtered = prices.getBackSizes(idx);
        }
        else
        {
          if (cell.hasLayOrders())
            filtered = prices.getLaySizes(idx);
        }

        if (filtered != null && !filtered.isEmpty())
        {
          boolean hasSeeder = false;
          boolean hasGreenup = false;
          for (BetOrder order : filtered)
          {
            String customstratref = order.getCustomerStrategyRef();
            if (customstratref != null && !customstratref.isEmpty())
            {
              String bettype = customstratref.substring(0, 1);
              if (AUTOSTRATEGY_KEY.equals(bettype) || AUTOGREENUP_KEY.equals(bettype))
              {
                hasSeeder = true;
              }
              else if (MANUAL_KEY.equals(bettype) || GREENUP_KEY.equals(bettype))
              {
                hasGreenup = true;
              }
            }
          }

          // get the preference colors
          ColorSetting defaultTextColor = ColorSetting.DEFAULT;
          ColorSetting seedercolorsetting = defaultTextColor;
          ColorSetting greenupcolorsetting = defaultTextColor;

          if (hasSeeder)
          {
            String str = SelveViaSettings.getStringValue(SelveVia.appContext.getString(R.string.PrefsLadderUnmatchedMarketSeederColorKey), SelveVia.appContext.getString(R.string.PrefsLadderUnmatchedMarketSeederColorDefault));
            // A stored name that is not a ColorSetting constant throws IllegalArgumentException,
            // which leaves DEFAULT in place.
            if (str != null)
            {
              try
              {
                seedercolorsetting = ColorSetting.valueOf(str);
              }
              catch (IllegalArgumentException ignored)
              {
              }
            }

            customColor = seedercolorsetting.resolve(context);
          }

          // The seeder colour wins; the greenup colour is used only when there was no seeder order
          // or its setting resolved to null.
          if (customColor == null && hasGreenup)
          {
            String str = SelveViaSettings.getStringValue(SelveVia.appContext.getString(R.string.PrefsLadderUnmatchedAutoGreenupColorKey), SelveVia.appContext.getString(R.string.PrefsLadderUnmatchedAutoGreenupColorDefault));
            if (str != null)
            {
              try
              {
                greenupcolorsetting = ColorSetting.valueOf(str);
              }
              catch (IllegalArgumentException ignored)
              {
              }
            }

            customColor = greenupcolorsetting.resolve(context);
          }
        }
      }
    }
    if (customColor != null)
    {
      holder.valueText.setTextColor(customColor);
    }

    // set data text
    String dataText = "";
    if (ladder == null)
    {
      dataText = "";
    }
    else
    {
      LadderCell cell = ladder.getCell(row);
      if (backType == type)
      {
        double dataNumber = 0.0;
        // Amount columns show the sum of the remaining sizes of the user's orders at this price:
        // orders of 5 and 7.5 give 12.5, and a zero sum shows blank.
        if (cell.hasBackOrders())
        {
          List<BetOrder> orders = cell.prices.getBackSizes(cell.index);
          for (BetOrder o : orders)
          {
            dataNumber += o.getSizeRemaining();
          }
        }
        if (dataNumber != 0.0)
        {
          if (SelveViaSettings.getBooleanPreference(R.string.PrefsShowCurrencySymbolKey, R.bool.PrefsShowCurrencySymbolDefault))
          {
            dataText = SelveViaSettings.formatCurrencyTwoDecimals(dataNumber);
          }
          else
          {
            dataText = SelveViaSettings.formatDecimal(dataNumber);
          }
        }
        else
        {
          dataText = "";
        }
      }
      else if (backAltType == type)
      {
        MarketPrices prices = cell.prices;
        int idx = cell.index;
        // Level sizes are kept as raw long bits; a missing index yields bits 0, which is 0.0 and
        // so formats to an empty string.
        double value = Double.longBitsToDouble(prices.backSizes.get(idx, 0));

        dataText = formatMoney(value);
      }
      else if (oddsType == type)
      {
        // When there are no odds for this price, only the price is shown.
        if (Double.isNaN(ladder.getOddsForPrice(cell.getPrice())))
        {
          dataText = Double.toString(cell.getPrice());
        }
        else
        {
          String BEAR = "+";
          String UNICODE_PLUSMINUS = "\u00B1"; //0xB1

          String sign;
          // Positive odds get "+", zero gets "±", and negative odds rely on the minus sign Java
          // prints: odds 2.5 at price 3.0 read "+2.5 @ 3.0".
          double odds = FormatUtils.roundOdds(ladder.getOddsForPrice(cell.getPrice()));
          if (odds == 0.0)
          {
            sign = UNICODE_PLUSMINUS;
          }
          else
          {
            if (odds < 0.0)
            {
              sign = "";
            }
            else
            {
              sign = BEAR;
            }
          }
          dataText = sign + odds + " @ " + cell.getPrice();
        }
      }
      else if (layAltType == type)
      {
        MarketPrices prices = cell.prices;
        int idx = cell.index;
        double value = Double.longBitsToDouble(prices.laySizes.get(idx, 0));
        dataText = formatMoney(value);
      }
      else if (layType == type)
      {
        if (cell.hasLayOrders())
        {
          double dataNumber = 0.0;
          List<BetOrder> orders = cell.prices.getLaySizes(cell.index);
          for (BetOrder o : orders)
          {
            dataNumber += o.getSizeRemaining();
          }
          if (dataNumber != 0.0)
          {
            if (SelveViaSettings.getBooleanPreference(R.string.PrefsShowCurrencySymbolKey, R.bool.PrefsShowCurrencySymbolDefault))
            {
              dataText = SelveViaSettings.formatCurrencyTwoDecimals(dataNumber);
            }
            else
            {
              dataText = SelveViaSettings.formatDecimal(dataNumber);
            }
          }
          else
          {
            dataText = "";
          }
        }
      }
    }

    // The colour is chosen by scanning the final text of every column. Any minus sign, including
    // one in a negative amount, gives the loss colour, and this check wins over "+" and "±".
    boolean isNegative = dataText.contains("-");
    boolean isBull = dataText.contains("+");
    boolean isOdds = dataText.contains("\u00B1");

    if (isNegative)
    {
      SpannableString spanString = new SpannableString(dataText);
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getColor(R.color.MyLooseBetColorForeground));
      int spanLen = spanString.length();
      spanString.setSpan(colorSpan, 0, spanLen, 0);
      holder.valueText.setText(spanString, TextView.BufferType.SPANNABLE);
    }
    else if (isBull || isOdds)
    {
      SpannableString spanString = new SpannableString(dataText);
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getColor(R.color.MyWinBetColorForeground));
      int spanLen = spanString.length();
      spanString.setSpan(colorSpan, 0, spanLen, 0);
      holder.valueText.setText(spanString, TextView.BufferType.SPANNABLE);
    }
    else
    {
      holder.valueText.setText(dataText);
    }

    // The cell-height preference holds a line count as text; a value that is not an integer is
    // logged and the cell keeps 1 line.
    String numberOfLinesStr = SelveViaSettings.getStringPreference(R.string.PrefsPriceGridViewCellHeightKey, R.string.PrefsPriceGridViewCellHeightDefault);
    int maxLines = 1;
    try
    {
      maxLines = Integer.parseInt(numberOfLinesStr);
    }
    catch (NumberFormatException nfe)
    {
      Log.e("ia", "NumberFormatException when trying to parse " + numberOfLinesStr, nfe);
    }
    holder.valueText.setLines(maxLines);

    // Screen readers hear the side label before the value, or the label alone for a blank cell; a
    // blank odds cell gets no description.
    if (backAltType == type || backType == type)
    {
      holder.valueText.setContentDescription(context.getString(R.string.BACK) + (dataText.isEmpty() ? "" : ": " + dataText));
    }
    else if (layAltType == type || layType == type)
    {
      holder.valueText.setContentDescription(context.getString(R.string.LAY) + (dataText.isEmpty() ? "" : ": " + dataText));
    }
    else
    {
      holder.valueText.setContentDescription(dataText.isEmpty() ? null : dataText);
    }

    // set traded amounts
    Drawable barDrawable = EMPTY_DRAWABLE;
    // The traded bar is tied to column 4, the rightmost, whichever role the layout gives that
    // column. Every other cell clears its traded views in the else branches, because a recycled
    // view may still show a bar.
    if (type == 4 && SelveViaSettings.getBooleanPreference(R.string.PrefsShowTradedKey, R.bool.PrefsShowTradedDefault))
    {
      double tradedAmount = tradedAmounts[row];
      TextView v = holder.tradedText;
      ImageView i = holder.tradedImage;
      if (tradedAmount > 0.0)
      {
        // Examples: 0.5 shows "0.5" and 250.4 shows "250". 12345 gives 123.45, rounded to 123 and
        // shown as "12.3K". 2345678 gives 234.57, rounded to 235 and shown as "2.35M".
        String amount = "";
        if (tradedAmount < 1.0)
          amount = Double.toString(tradedAmount);
        else if (tradedAmount >= 1.0 && tradedAmount < 1000.0)
          amount = Integer.toString((int)Math.round(tradedAmount));
        else if (tradedAmount >= 1000.0 && tradedAmount < 1E06)
          amount = Math.round(tradedAmount/1000.0 *10)/10.0 + "K";
        else
          amount = Math.round(tradedAmount/1E06 *100)/100.0 + "M";
        v.setText(amount);

        // set the bar image size, reusing cached bars of the same size
        if (maxTraded != 0.0)
        {
          // Bar length scales with the share of maxTraded: 50 traded of a 200 maximum in a 195 px
          // cell gives 48 px. The bar is cached under "48x38" in a map shared through FormatUtils,
          // so equal bars reuse one bitmap. A zero length or height keeps the empty drawable.
          int barLength = (int)(tradedAmount * barWidth / maxTraded);
          String key = barLength + "x" + barHeight;
          HashMap cache = FormatUtils.barCache;
          Drawable cached = (Drawable)cache.get(key);
          if (cached != null)
          {
            barDrawable = cached;
          }
          else if (barLength > 0 && barHeight > 0)
          {
            Bitmap bitmap = Bitmap.createBitmap(barLength, barHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(chartLineColor);
            barDrawable = new BitmapDrawable(context.getResources(), bitmap);
            cache.put(key, barDrawable);
          }
        }
        i.setImageDrawable(barDrawable);
        // 64 of 255 draws the bar at about a quarter opacity so the text over it stays readable.
        i.setImageAlpha(64);
      } else {
        v.setText("");
        i.setImageDrawable(barDrawable); // set empty drawable
      }
    } else {
      holder.tradedText.setText(null);
      holder.tradedImage.setImageDrawable(barDrawable); // set empty drawable
    }
  }

  /**
   * Clears the seen flags and the change and cleared markers on the ladder's prices; does nothing
   * when no ladder is set.
   */
  public final void resetMarketState()
  {
    LadderModel l = ladder;
    if (l != null)
    {
      MarketPrices mp = l.prices;
      Arrays.fill(mp.backSeen, false);
      mp.hasChanges = false;
      mp.isCleared = false;
    }
  }

  /**
   * Position 12 is row 12 / 5 = 2; a ladder must be set.
   */
  public final double getPriceForPosition(int position)
  {
    int row = position / columnCount;
    return ladder.getCell(row).getPrice();
  }

  /**
   * Returns role codes 1 to 5 (back, back level, odds, lay level, lay), so a role keeps its code
   * whichever column it sits in. Column 4 is 5 in the back-left layout and 1 in the mirrored one.
   */
  public final int getCellType(int position)
  {
    int col = position % columnCount;
    if (col == layType)
      return 5;
    if (col == backType)
      return 1;
    if (col == backAltType)
      return 2;
    if (col == layAltType)
      return 4;
    return 3;
  }

  /**
   * The stored index selects an entry of LadderLayout.layouts. The back-lay layout puts the back
   * columns at 0 and 1 and the lay columns at 3 and 4; any other layout mirrors them.
   */
  public final void updateLayoutTypes()
  {
    int layoutIndex = SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsLadderLayoutKey, R.integer.PrefsLadderLayoutDefault);
    if (LadderLayout.BACK_LAY_LAYOUT == LadderLayout.layouts[layoutIndex])
    {
      backType = 0;
      backAltType = 1;
      oddsType = 2;
      layAltType = 3;
      layType = 4;
      return;
    }
    backType = 4;
    backAltType = 3;
    oddsType = 2;
    layAltType = 1;
    layType = 0;
  }

  /**
   * Clears every row first so rows without orders show no bar, then maps each order's price to a
   * ladder index. Prices outside the ladder throw IllegalArgumentException and are skipped, as are
   * indexes outside the array. When several orders share a row, the last one's size is kept rather
   * than the sum.
   */
  public final void updateTradedAmounts()
  {
    Arrays.fill(tradedAmounts, 0.0);
    if (ladder != null && orders != null)
    {
      for (LimitOrder order : (List<LimitOrder>) orders)
      {
        try
        {
          double price = order.getPrice();
          LadderCell cell = null;
          try
          {
            MarketPrices prices = ladder.prices;
            cell = new LadderCell(prices, prices.priceToIndex(price));
          }
          catch (IllegalArgumentException e)
          {
            // price not in ladder, skip it
          }
          int row = cell == null ? -1 : cell.index;
          if (row >= 0 && row < tradedAmounts.length)
          {
            tradedAmounts[row] = order.getSize();
          }
        }
        catch (IllegalArgumentException e)
        {
        }
      }
    }
  }

  @Override
  public final int getCount()
  {
    // 350 rows times 5 columns gives 1750 cells.
    return (rowCount * columnCount);
  }

  @Override
  public final Object getItem(int p1)
  {
    // Cells are bound by position through bindCell, so no item object is exposed.
    return null;
  }

  @Override
  public final long getItemId(int p1)
  {
    return p1;
  }

  @Override
  public final View getView(int idx, View view, ViewGroup parent)
  {
    // Index 7 is row 1, column 2, which is the odds column.
    final int col = idx % columnCount;
    final int row = idx / columnCount;

    // The holder is built once per inflated view and kept in its tag, so recycled views skip the
    // findViewById lookups.
    if (view == null)
    {
      view = inflater.inflate(R.layout.main_grid_cell_with_traded, parent, false);
      CellHolder holder = new CellHolder();
      holder.valueText = view.findViewById(R.id.my_unmatched_value);
      holder.tradedText = view.findViewById(R.id.traded_value);
      holder.tradedImage = view.findViewById(R.id.traded_amount_image);
      view.setTag(holder);
    }

    bindCell(view, row, col);

    return view;
  }
}
