/*
 * Event types posted on and received through the EventBus. EventBus routes each event by its
 * class, so every nested class here is both a message and a subscription key. Classes without
 * fields are pure signals whose arrival is the whole message. The others carry one or two final
 * values set once in their constructor. The groups cover cartoon browsing, the bulk download
 * purchase and its progress, and the outcome of loading remote data, where each loaded type has a
 * matching failure type.
 */
package de.valmevan.android.communication;

import de.valmevan.android.billing.PurchaseDetails;
import de.valmevan.android.network.data.Cartoon;
import de.valmevan.android.network.data.ResourceConfig;

/**
 * Event models for the {@link de.greenrobot.event.EventBus}.
 */
public interface Bus {

	////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Cartoon

	public static class KickstarterChanged {

    }

	public static class ShareCartoon {

    }

    public static class CartoonSearchQuery {
		public final String searchQuery;

	    public CartoonSearchQuery(String searchQuery) {
		    this.searchQuery = searchQuery;
	    }
    }

	/**
	 * Posted by CartoonDao.setFavorite after a favorite flag is written, whether or not a row
	 * matched.
	 */
	public static class CartoonsChanged {

	}

	public static class DownloadAllPurchaseError {

    }

    public static class DownloadAllPurchaseCanceled {

    }

    public static class DownloadAllPurchaseSuccess {
        public final PurchaseDetails purchaseDetails;

        public DownloadAllPurchaseSuccess(PurchaseDetails purchaseDetails) {
            this.purchaseDetails = purchaseDetails;
        }
    }

    public static class DownloadAllStartPurchase {

    }

    public static class DownloadAllFailed {

    }

    public static class DownloadAllFinished {

    }

	/**
	 * Holds a progress step and the upper bound it counts toward. Both are stored as given, with
	 * no check that progress stays within max.
	 */
	public static class DownloadAllProgress {
		public final int progress;
        public final int max;

		public DownloadAllProgress(int progress, int max) {
			this.progress = progress;
            this.max = max;
		}
	}

	public static class NewestCartoonSelected {

	}

	public static class CartoonSelected {
		public final Cartoon cartoon;

		public CartoonSelected(Cartoon cartoon) {
			this.cartoon = cartoon;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Communication

	public static class ResourceConfigLoaded {
		public final ResourceConfig resourceConfig;

		public ResourceConfigLoaded(ResourceConfig resourceConfig) {
			this.resourceConfig = resourceConfig;
		}
	}

	public static class ResourceConfigFailedToLoad {

	}

	public static class TeasersLoaded {

	}

	public static class TeasersFailedToLoad {

	}

    public static class DonationsLoaded {

    }

    public static class DonationsFailedToLoad {

    }

	public static class FeedLoaded {

	}

	public static class FeedFailedToLoad {

	}

    public static class CartoonsLoaded {

    }

    public static class CartoonsFailedToLoad {

    }


}
