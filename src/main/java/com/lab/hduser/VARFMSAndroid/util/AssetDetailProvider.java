/*
 * Exposes one asset detail model to callers through a single getter.
 */
package com.lab.hduser.VARFMSAndroid.util;

import com.lab.hduser.VARFMSAndroid.models.AssetAllDetailModel;

public interface AssetDetailProvider {
    public AssetAllDetailModel getAssetDetail();
}
