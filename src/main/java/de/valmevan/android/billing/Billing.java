/*
 * Runs in-app billing operations against the Play Store billing service on one background thread.
 * Each async request wraps its operation in a BillingOperationRunner, which binds to the service,
 * waits for the connection callback, runs the operation while holding the runner's lock, reports
 * to the listener and unbinds in a finally block. Since the executor has one thread, requests run
 * one at a time in the order they were submitted. Purchase result intents are parsed on the
 * caller's thread without binding. Listeners are called on the executor thread.
 */
package de.valmevan.android.billing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.android.vending.billing.IInAppBillingService;

import de.valmevan.android.billing.operation.AbstractBindingBillingOperation;
import de.valmevan.android.billing.operation.ConsumePurchaseOperation;
import de.valmevan.android.billing.operation.HandlePurchaseResultOperation;
import de.valmevan.android.billing.operation.ProvidePurchaseIntentOperation;
import de.valmevan.android.billing.operation.QueryInventoryOperation;
import de.valmevan.android.util.Clock;
import de.valmevan.android.util.Logger;
import de.valmevan.android.util.NamedExecutors;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Billing {

	/**
	 * Filled by field injection after construction, so it is still null inside the constructor.
	 */
	@Inject
	Context context;

	@Inject
	public Billing() {
	}

	/**
	 * Callbacks run on the billing executor thread; a null listener is allowed and gets no calls.
	 */
	public interface ResultListener<T> {

		void onSuccess(T result);

		void onError();
	}

	private static final Logger LOGGER = Logger.get(Billing.class);

	private static final Intent BILLING_SERVICE_INTENT = new Intent("com.android.vending.billing.InAppBillingService.BIND");

	static {
		// Limits the intent to the Play Store package, so only that app's service can match.
		BILLING_SERVICE_INTENT.setPackage("com.android.vending"); //NON-NLS
	}

	private ExecutorService executorService = NamedExecutors.newSingleThreadExecutor("in_app_billing");

	public void queryInventory(List<String> skus, ResultListener<Inventory> resultListener) {
		executorService.submit(new BillingOperationRunner<>(
						new QueryInventoryOperation(skus),
						resultListener));
	}

	public void providePurchaseIntent(String sku,
	                                  @Nullable String applicationData,
	                                  ResultListener<PendingIntent> resultListener) {
		executorService.submit(new BillingOperationRunner<>(
						new ProvidePurchaseIntentOperation(sku, applicationData),
						resultListener));
	}

	/**
	 * Runs at once on the calling thread and passes any parse error to the caller.
	 */
	public PurchaseDetails getPurchaseDetailsFromResultIntent(Intent resultIntent) throws Exception {
		return new HandlePurchaseResultOperation(resultIntent).execute();
	}

	public void consumePurchase(PurchaseDetails purchaseDetails, ResultListener<PurchaseDetails> resultListener) {
		executorService.submit(new BillingOperationRunner<>(
						new ConsumePurchaseOperation(purchaseDetails),
						resultListener));
	}

	private class BillingOperationRunner<T> implements Runnable {

		private final AbstractBindingBillingOperation<T> billingOperation;
		private final ResultListener<T> resultListener;

		public BillingOperationRunner(AbstractBindingBillingOperation<T> billingOperation,
		                              ResultListener<T> resultListener) {
			this.billingOperation = billingOperation;
			this.resultListener = resultListener;
		}

		@Override
		public void run() {
			try {
				long start = Clock.start();
				// Blocks until a connection callback fires; if no service resolves or the wait is
				// interrupted, service stays null and onError is reported below.
				connectBillingService();

				// The lock keeps a disconnect callback from clearing service while the operation
				// is using it.
				synchronized (serviceLock) {
					if (service != null) {
						try {
							T result = billingOperation.execute(service);
							onSuccess(result);
						} catch (Exception e) {
							LOGGER.d(e, "error on billing operation"); //NON-NLS
							onError();
						}
					} else {
						onError();
					}
				}

				LOGGER.d("billing operation took %sms", Clock.end(start)); //NON-NLS
			} finally {
				// Unbinds even if the operation failed or never connected; a repeat call does
				// nothing because connection is set to null.
				disconnectBillingService();
			}
		}

		private void onSuccess(T result) {
			if (resultListener != null) {
				resultListener.onSuccess(result);
			}
		}

		private void onError() {
			if (resultListener != null) {
				resultListener.onError();
			}
		}

		/**
		 * These fields belong to each runner, so every operation gets its own connection and
		 * service.
		 */
		private final Object serviceLock = new Object();
		private ServiceConnection connection = null;
		private IInAppBillingService service = null;

		private void connectBillingService() {
			if (isBillingServiceAvailableOnDevice()) {
				try {
					LOGGER.d("connecting to billing service"); //NON-NLS

					final CountDownLatch countDownLatch = new CountDownLatch(1);

					connection = new ServiceConnection() {

						@Override
						public void onServiceConnected(ComponentName name, IBinder ibinder) {
							LOGGER.d("service connected"); //NON-NLS

							synchronized (serviceLock) {
								service = IInAppBillingService.Stub.asInterface(ibinder);

								// If the service does not support billing, it is unbound at once,
								// so run sees a null service and reports an error.
								boolean isBillingSupported = isBillingSupported();
								LOGGER.d("billing supported: %s", isBillingSupported); //NON-NLS
								if (!isBillingSupported) {
									disconnectBillingService();
								}
							}

							// Counted down only after service is set under the lock, so the
							// waiting thread finds the final state.
							countDownLatch.countDown();
						}

						@Override
						public void onServiceDisconnected(ComponentName name) {
							LOGGER.d("service disconnected"); //NON-NLS

							synchronized (serviceLock) {
								disconnectBillingService();
							}

							// This callback counts down too, so the waiting thread is released
							// when the service drops before connecting.
							countDownLatch.countDown();
						}

						private boolean isBillingSupported() {
							try {
								// Supported only when the service returns 0 for API version 3 and
								// the in-app item type; a RemoteException counts as not supported.
								return service.isBillingSupported(BillingConstants.BILLING_VERSION, context.getPackageName(),
										BillingConstants.ITEM_TYPE_INAPP) == 0;
							} catch (RemoteException e) {
								return false;
							}
						}
					};

					// Connection callbacks arrive on the main thread, which is why the executor
					// thread waits on the latch.
					context.bindService(BILLING_SERVICE_INTENT, connection, Context.BIND_AUTO_CREATE);

					countDownLatch.await();
				} catch (InterruptedException e) {
					LOGGER.d("got interrupted while waiting for billing service connection"); //NON-NLS
				}
			} else {
				LOGGER.d("billing service not available on device"); //NON-NLS
			}
		}

		/**
		 * Checks that some service handles the intent before binding, so devices without the Play
		 * Store go straight to onError.
		 */
		private boolean isBillingServiceAvailableOnDevice() {
			List<ResolveInfo> resolveInfos =
					context.getPackageManager().queryIntentServices(BILLING_SERVICE_INTENT, 0);

			return resolveInfos != null && !resolveInfos.isEmpty();
		}

		private void disconnectBillingService() {
			LOGGER.d("disconnecting from billing service"); //NON-NLS
			synchronized (serviceLock) {
				service = null;

				if (connection != null) {
					context.unbindService(connection);
					connection = null;
				}
			}
		}
	}
}
