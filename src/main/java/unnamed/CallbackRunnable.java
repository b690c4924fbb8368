package unnamed;

import android.content.Intent;
import android.content.IntentSender;

import com.selvevia.ui.account.AccountActivity;

import java.time.LocalDateTime;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One Runnable serves several callbacks. kind decides what target and payload are cast to and what
 * index means.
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
					data.lastRequestTime = (LocalDateTime) completionState.requestTime;
					data.lastResponseTime = (LocalDateTime) completionState.responseTime;
					data.lastError = (Exception) completionState.error;
					List dataList = (List) completionState.events;

					// A null event list is stored as an empty list, so readers never see null.
					if (dataList == null)
					{
						dataList = Collections.emptyList();
					}

					data.events = dataList;
					data.loading = false;

					// Listeners run only after every field is updated and loading is false, so
					// they read the new state.
					for (ChartValueListener chartValueListener : (CopyOnWriteArrayList<ChartValueListener>) data.listeners)
					{
						chartValueListener.onDataChanged();
					}

					AccountActivity accountActivity = data.activity;

					if (accountActivity != null)
					{
						accountActivity.updateTab(1);
						accountActivity.updateTab(2);
					}
				}
				break;
			}

			case 1:
			{
				BaseDialogHost baseDialogHost = (BaseDialogHost) target;

				// Uses the same request-id guard. A null payload still clears loading but posts no
				// result.
				if (index == baseDialogHost.requestId)
				{
					baseDialogHost.loading.setValue(Boolean.FALSE);

					if (payload != null)
					{
						baseDialogHost.result.setValue(new Resource(payload));
					}
				}
				break;
			}

			case 2:
			{
				BaseDialogHost baseDialogHost = (BaseDialogHost) target;
				Exception exception = (Exception) payload;

				if (index == baseDialogHost.requestId)
				{
					baseDialogHost.loading.setValue(Boolean.FALSE);
					baseDialogHost.error.setValue(new Resource(exception));
				}
				break;
			}

			case 3:
			{
				ResultRegistry resultRegistry = (ComponentResultRegistry) target;
				Object value = ((Wrapper) payload).value;
				String key = (String) resultRegistry.keys.get(index);

				// An index with no registered key is ignored.
				if (key == null)
				{
					return;
				}

				CallbackEntry entry = (CallbackEntry) resultRegistry.callbacks.get(key);
				CallbackWithContract callbackWithContract = (entry != null ? entry.callback : null);

				// When no callback is registered, the value is parked in results for later pickup
				// and the pending entry is cleared.
				if (callbackWithContract == null)
				{
					resultRegistry.pendingResults.remove(key);
					resultRegistry.results.put(key, value);

				} else
				{
					CallbackWithContract callbackWithContract2 = callbackWithContract;
					callbackWithContract2.getClass();

					// The value is delivered only if the key was still in launched. Removing the
					// key there stops a second delivery for the same launch.
					if (resultRegistry.launched.remove(key))
					{
						callbackWithContract2.deliver(value);
					}
				}
				break;
			}

			// Any other kind reports the SendIntentException to the registry as result code 0,
			// with the exception in an extra.
			default:
			{
				ResultRegistry resultRegistry = (ComponentResultRegistry) target;
				IntentSender.SendIntentException sendIntentException = (IntentSender.SendIntentException) payload;
				resultRegistry.dispatchResult(index, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException));

				break;
			}
		}
	}
}
