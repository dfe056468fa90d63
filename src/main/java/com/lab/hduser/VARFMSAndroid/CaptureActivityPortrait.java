package com.lab.hduser.VARFMSAndroid;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The QR scanner's screen; the manifest holds it in portrait.
 */
public class CaptureActivityPortrait extends CaptureActivity {
}
