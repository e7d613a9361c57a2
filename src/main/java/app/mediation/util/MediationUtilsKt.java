package app.mediation.util;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;

import java.util.Locale;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import guard.Album.crypto.Decryptor;

import app.pool.support.Cancelable;

public final class MediationUtilsKt {
	static {
		Decryptor.decode("");
	}

	public static final String getAdNetworkRitId(TTLoadBase adnInfo) {
		Intrinsics.checkNotNullParameter(adnInfo, Decryptor.decode(""));
		GMAdEcpmInfo showEcpm = adnInfo.getShowEcpm();
		if (showEcpm == null) {
			return null;
		}
		return showEcpm.getAdNetworkRitId();
	}

	public static final Double getPreEcpm(TTLoadBase adnInfo) {
		Intrinsics.checkNotNullParameter(adnInfo, Decryptor.decode(""));
		GMAdEcpmInfo showEcpm = adnInfo.getShowEcpm();
		if (showEcpm == null) {
			return null;
		}
		String preEcpm = showEcpm.getPreEcpm();
		if (preEcpm == null) {
			return null;
		}
		return StringsKt.toDoubleOrNull(preEcpm);
	}

	/**
	 * Maps the ad network name to a platform-specific code; returns null for unknown names or platforms.
	 */
	public static final String getEncodedAdnName(GMAdEcpmInfo showEcpm, AdPlatform host) {
		String adnName;
		Intrinsics.checkNotNullParameter(showEcpm, Decryptor.decode(""));
		Intrinsics.checkNotNullParameter(host, Decryptor.decode(""));
		adnName = showEcpm.getAdnName();
		
		boolean hasAdnName = adnName != null && adnName.length() != 0;
		if (!hasAdnName) {
			return null;
		}
		Intrinsics.checkNotNullExpressionValue(adnName, Decryptor.decode(""));
		String adNameLower = adnName.toLowerCase(Locale.ROOT);
		Intrinsics.checkNotNullExpressionValue(adNameLower, Decryptor.decode(""));
		switch(host.ordinal()) {
			case 0:
				switch (adNameLower.hashCode()) {
					case -995541405:
			            if (adNameLower.equals(Decryptor.decode(""))) {
				            return Decryptor.decode("");
			            }
			            return null;
		            case 3432:
			            if (adNameLower.equals(Decryptor.decode(""))) {
				            return Decryptor.decode("");
			            }
			            return null;
		            case 87957:
			            if (adNameLower.equals(Decryptor.decode(""))) {
				            return Decryptor.decode("");
			            }
			            return null;
		            case 102199:
			            if (adNameLower.equals(Decryptor.decode(""))) {
				            return Decryptor.decode("");
			            }
			            return null;
		            case 119733:
						if (adNameLower.equals(Decryptor.decode(""))) {
							return Decryptor.decode("");
						}
						return null;
					case 93498907:
			            if (adNameLower.equals(Decryptor.decode(""))) {
				            return Decryptor.decode("");
			            }
			            return null;
		            default:
			            return null;
				}
			case 1:
				switch (adNameLower.hashCode()) {
					case -995541405:
			            if (adNameLower.equals(Decryptor.decode(""))) {
				            return Decryptor.decode("");
			            }
			            return null;
		            case 3432:
						if (adNameLower.equals(Decryptor.decode(""))) {
							return Decryptor.decode("");
						}
						return null;
					case 87957:
						if (adNameLower.equals(Decryptor.decode(""))) {
							return Decryptor.decode("");
						}
						return null;
					case 102199:
						if (adNameLower.equals(Decryptor.decode(""))) {
							return Decryptor.decode("");
						}
						return null;
					case 119733:
						if (adNameLower.equals(Decryptor.decode(""))) {
							return Decryptor.decode("");
						}
						return null;
					case 93498907:
			            if (adNameLower.equals(Decryptor.decode(""))) {
				            return Decryptor.decode("");
			            }
			            return null;
		            default:
			            return null;
				}
			case 2:
			case 4:
				return null;
				
			case 3:
				switch (adNameLower.hashCode()) {
					case -995541405:
					if (adNameLower.equals(Decryptor.decode(""))) {
						return Decryptor.decode("");
					}
					return null;
					case 3432:
					if (adNameLower.equals(Decryptor.decode(""))) {
						return Decryptor.decode("");
					}
					return null;
					case 87957:
					if (adNameLower.equals(Decryptor.decode(""))) {
						return Decryptor.decode("");
					}
					return null;
					case 102199:
					if (adNameLower.equals(Decryptor.decode(""))) {
						return Decryptor.decode("");
					}
					return null;
					case 119733:
					if (adNameLower.equals(Decryptor.decode(""))) {
						return Decryptor.decode("");
					}
					return null;
					case 93498907:
					if (adNameLower.equals(Decryptor.decode(""))) {
						return Decryptor.decode("");
					}
					return null;
					default:
					return null;
				}
				
			case 5:
				switch (adNameLower.hashCode()) {
					case -995541405:
		            if (adNameLower.equals(Decryptor.decode(""))) {
			            return Decryptor.decode("");
		            }
		            return null;
	            case 3432:
		            if (adNameLower.equals(Decryptor.decode(""))) {
			            return Decryptor.decode("");
		            }
		            return null;
	            case 87957:
		            if (adNameLower.equals(Decryptor.decode(""))) {
			            return Decryptor.decode("");
		            }
		            return null;
	            case 102199:
		            if (adNameLower.equals(Decryptor.decode(""))) {
			            return Decryptor.decode("");
		            }
		            return null;
	            case 119733:
		            if (adNameLower.equals(Decryptor.decode(""))) {
			            return Decryptor.decode("");
		            }
		            return null;
	            case 93498907:
		            if (adNameLower.equals(Decryptor.decode(""))) {
			            return Decryptor.decode("");
		            }
		            return null;
	            default:
		            return null;
				}
			case 6:
				switch (adNameLower.hashCode()) {
					case -995541405:
						if (adNameLower.equals(Decryptor.decode(""))) {
							return Decryptor.decode("");
						}
						return null;
					case 3432:
						if (adNameLower.equals(Decryptor.decode(""))) {
							return Decryptor.decode("");
						}
						return null;
					case 87957:
						if (adNameLower.equals(Decryptor.decode(""))) {
							return Decryptor.decode("");
						}
						return null;
					case 102199:
						if (adNameLower.equals(Decryptor.decode(""))) {
							return Decryptor.decode("");
						}
						return null;
					case 119733:
						if (adNameLower.equals(Decryptor.decode(""))) {
							return Decryptor.decode("");
						}
						return null;
					case 93498907:
						if (adNameLower.equals(Decryptor.decode(""))) {
							return Decryptor.decode("");
						}
						return null;
					default:
						return null;
				}
			case 7:
				switch (adNameLower.hashCode()) {
					case -995541405:
						if (adNameLower.equals(Decryptor.decode(""))) {
							return Decryptor.decode("");
						}
					return null;
				case 3432:
					if (adNameLower.equals(Decryptor.decode(""))) {
						return Decryptor.decode("");
					}
					return null;
				case 87957:
					if (adNameLower.equals(Decryptor.decode(""))) {
						return Decryptor.decode("");
					}
					return null;
				case 102199:
					if (adNameLower.equals(Decryptor.decode(""))) {
						return Decryptor.decode("");
					}
					return null;
				case 119733:
					if (adNameLower.equals(Decryptor.decode(""))) {
						return Decryptor.decode("");
					}
					return null;
				case 93498907:
					if (adNameLower.equals(Decryptor.decode(""))) {
						return Decryptor.decode("");
					}
					return null;
				default:
					return null;
			}
		}
		return null;
	}
	
	public static final Integer getPlatformId(AdPlatform host) {
		Intrinsics.checkNotNullParameter(host, Decryptor.decode(""));
		switch (host.ordinal()) {
			case 0:
				return 4;
			case 1:
				return 1;
			case 3:
				return 5;
			case 5:
				return 1;
			case 6:
				return 0;
			case 7:
			return 6;
			default:
			return null;
		}
	}

	public static final void onConfigReady(final Function0<Unit> block) {
		Intrinsics.checkNotNullParameter(block, Decryptor.decode(""));
		block.invoke();
	}
	
	public static final void removeConfigCallback(GMSettingConfigCallback callback) {
		Intrinsics.checkNotNullParameter(callback, Decryptor.decode(""));
		GMMediationAdSdk.unregisterConfigCallback(callback);
	}
	
	public static final Cancelable whenConfigLoaded(final Function0<Unit> block) {
		Intrinsics.checkNotNullParameter(block, Decryptor.decode(""));
		if (GMMediationAdSdk.configLoadSuccess()) {
			block.invoke();
			return Cancelable.Companion.empty();
		}
		GMSettingConfigCallback callback = () -> onConfigReady(block);
		GMMediationAdSdk.registerConfigCallback(callback);
		return () -> removeConfigCallback(callback);
	}

	/** The helpers above under the names the reward adapters call. */
	public static final String getAdNetworkId(TTLoadBase ad) {
		return getAdNetworkRitId(ad);
	}

	public static final String getAdId(TTLoadBase ad) {
		return getAdNetworkRitId(ad);
	}

	public static final Double getEcpm(TTLoadBase ad) {
		return getPreEcpm(ad);
	}

	public static final Double getPrice(TTLoadBase ad) {
		return getPreEcpm(ad);
	}

	public static final String formatEcpm(GMAdEcpmInfo showEcpm, AdPlatform host) {
		return getEncodedAdnName(showEcpm, host);
	}

	public static final Integer getPlatformCode(AdPlatform host) {
		return getPlatformId(host);
	}

	public static final Cancelable toCancelable(final Function0<Unit> destroy) {
		return destroy::invoke;
	}
}
