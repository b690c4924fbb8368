package unnamed;

import com.selvevia.ui.account.AccountActivity;

import java.time.LocalDateTime;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One Runnable serves several callbacks. kind decides what target and payload are cast to and what
 * index means. Kind 0 delivers an account statement load to AccountData. Kinds 1 to 3 and the
 * default ran library code (a dialog host's LiveData results and the activity result registry's
 * dispatch) whose internals the libraries used here do not expose; those branches are left out.
 */
public final class CallbackRunnable implements Runnable
{
	public final byte kind;
	public final Object target;
	public final int index;
	public final Object payload;

	public CallbackRunnable(Object target, int index, Object payload, byte kind)
	{
		this.kind = kind;
		this.target = target;
		this.index = index;
		this.payload = payload;
	}

	@Override
	public final void run()
	{
		byte kind = this.kind;
		Object payload = this.payload;
		int index = this.index;
		Object target = this.target;

		switch (kind)
		{
			case 0:
			{
				AccountData data = (AccountData) target;
				CompletionState completionState = (CompletionState) payload;

				// Results apply only when index matches the current requestId. Responses to
				// earlier requests are dropped.
				if (index == data.requestId.get())
				{
					data.lastRequestTime = completionState.requestTime;
					data.lastResponseTime = completionState.responseTime;
					data.error = (Exception) completionState.error;
					List dataList = completionState.events;

					// A null event list is stored as an empty list, so readers never see null.
					if (dataList == null)
					{
						dataList = Collections.emptyList();
					}

					data.transactions = dataList;
					data.loading = false;

					// Listeners run only after every field is updated and loading is false, so
					// they read the new state.
					for (ChartValueListener chartValueListener : (CopyOnWriteArrayList<ChartValueListener>) data.listeners)
					{
						chartValueListener.updateChart();
					}

					AccountActivity accountActivity = data.activity;

					if (accountActivity != null)
					{
						accountActivity.onDeselected(1);
						accountActivity.onDeselected(2);
					}
				}
				break;
			}
		}
	}
}
