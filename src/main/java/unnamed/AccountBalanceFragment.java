/*
 * Shows an account's balance history as a line chart, or an error message in its place. The host
 * AccountActivity supplies the shared AccountData. onStart registers this fragment in that data's
 * listener list and either draws from data already present or asks for a reload, and onStop
 * unregisters it. Each chart build copies the transactions and hands them, with a new generation
 * id, to the BalanceChartController executor. onDestroyView bumps that generation, shuts the
 * executor down and drops the view references.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevia.R;
import com.selvevia.ui.account.AccountActivity;
import com.selvevia.ui.account.balancechart.MyMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountBalanceFragment
    extends BaseTabFragment
    implements ChartValueListener, OnChartValueSelectedListener {

  /**
   * These references are null outside their lifetimes: the views and the controller exist between
   * onCreateView and onDestroyView, and activity exists between onAttach and onDetach, and only
   * when the host is an AccountActivity.
   */
  public TextView errorView;
  public LineChart chartView;
  public BalanceChartController loader;
  public AccountActivity activity;

  @Override
  public final void updateChart() {
    // A missing reference means the view is not built yet, is already destroyed, or the fragment
    // has no AccountActivity host, and the call then does nothing.
    if (activity == null) return;
    if (loader == null) return;
    if (chartView == null) return;
    if (errorView == null) return;
    AccountData accountData =
        activity.accountManager;
    Exception em = accountData.error;
    if (em == null) {
      chartView.setVisibility(View.VISIBLE);
      errorView.setVisibility(View.GONE);
      List transactions = accountData.transactions;
      List list;
      // A null transaction list is drawn as an empty chart rather than skipped.
      if (transactions == null) {
        list = Collections.EMPTY_LIST;
      } else {
        list = Collections.unmodifiableList(transactions);
      }
      LocalDateTime fromDate = accountData.lastRequestTime;
      LocalDateTime toDate = accountData.lastResponseTime;
      // Each build takes the next generation value as its id. onDestroyView also increments the
      // counter, so ids of builds started earlier no longer match the current value.
      int requestId = loader.generation.incrementAndGet();
      // The unmodifiable wrapper is only a view of the shared list, so its elements are copied
      // here. This gives the background task a snapshot that later changes to the transactions
      // cannot alter.
      ArrayList copy = list != null ? new ArrayList<>(list) : null;
      loader.executor.execute(new BalanceChartLoader(loader, requestId, copy, fromDate, toDate));
    } else {
      chartView.setVisibility(View.GONE);
      errorView.setVisibility(View.VISIBLE);
      // When FormatUtils.isSessionExpired accepts the error, invalidateSessionToken2 is called
      // before the message is set.
      if (FormatUtils.isSessionExpired(em)) {
        SelveViaSettings.invalidateSessionToken2();
      }
      errorView.setText(ChartUtil.getErrorMessage(getActivity(), em));
      // loadingIndicator is inherited and may be null. When it is set, it is told onDeselected
      // with 2.
      ChartCallback pc = loadingIndicator;
      if (pc != null) {
        pc.onDeselected(2);
      }
    }
  }

  @Override
  public final void refresh() {
    // Refresh is delegated to the host activity; without one nothing happens.
    if (activity != null) {
      activity.requestRefresh();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // A host that is not an AccountActivity leaves activity null, which makes updateChart,
    // refresh, onStart and onStop do nothing.
    if (context instanceof AccountActivity) {
      activity = (AccountActivity) context;
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setHasOptionsMenu(true);
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    // The layout is inflated without attaching it to container, because the fragment framework
    // adds the returned view itself.
    RelativeLayout relativeLayout = (RelativeLayout)
        inflater.inflate(
            R.layout.account_balance_chart_fragment,
            container,
            false
        );
    // A new controller is made per view because onDestroyView shuts down the previous one's
    // executor, and a shut-down executor accepts no further tasks.
    loader = new BalanceChartController(getActivity(), relativeLayout);
    errorView = relativeLayout.findViewById(R.id.my_account_error_message);
    chartView = relativeLayout.findViewById(R.id.AccountBalanceLineChart);
    chartView = relativeLayout.findViewById(R.id.AccountBalanceLineChart);
    
    final TypedValue backgroundValue = new TypedValue();
    // The theme attribute is resolved with references followed, so backgroundValue.data holds the
    // final colour value.
    requireContext().getTheme().resolveAttribute(R.attr.cellBackgroundColor, backgroundValue, true);
    chartView.setBackgroundColor(backgroundValue.data);
    
    // no description text
    chartView.getDescription().setEnabled(false);
    // enable touch gestures
    chartView.setTouchEnabled(true);
    // set listeners
    chartView.setOnChartValueSelectedListener(this);
    chartView.setDrawGridBackground(false);
    MarkerView mv = new MyMarkerView(getContext());
    mv.setChartView(chartView); // For bounds control
    chartView.setMarker(mv); // Set the marker to the chart

    // enable scaling and dragging
    chartView.setDragEnabled(true);
    chartView.setScaleEnabled(true);
    chartView.setScaleXEnabled(true);
    chartView.setScaleYEnabled(true);
    return relativeLayout;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    if (loader != null) {
      // The generation is bumped and then shutdownNow interrupts running tasks and drops queued
      // ones, so chart builds do not outlive the view. The fields are cleared afterwards so that
      // updateChart returns early.
      loader.generation.incrementAndGet();
      loader.executor.shutdownNow();
    }
    errorView = null;
    chartView = null;
    loader = null;
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    activity = null;
  }

  @Override
  public final void onStart() {
    super.onStart();
    if (activity != null) {
      AccountData accountData = activity.accountManager;
      CopyOnWriteArrayList list = accountData.listeners;
      // CopyOnWriteArrayList allows duplicates, so the contains check keeps repeated onStart calls
      // from registering this fragment twice.
      if (!list.contains(this)) {
        list.add(this);
      }
      // The test reduces to transactions or error being present, and either case is drawn at once.
      // With neither, a reload starts unless one is already running.
      if ((accountData.transactions != null
          && accountData.error == null)
          || accountData.error != null) {
        updateChart();
      } else {
        AccountData accountData2 = activity.accountManager;
        if (accountData2 != null) {
          if (accountData2.transactions == null && !accountData2.loading)
            accountData2.reload();
        }
      }
    }
  }

  @Override
  public final void onStop() {
    if (activity != null) {
      // This removes the registration added in onStart, so the list holds this fragment only while
      // it is started.
      activity.accountManager.listeners.remove(this);
    }
    super.onStop();
  }
}
