package com.elsanix.myframe.codescan;

import com.elsanix.myframe.ui.home.ScanUI;

/**
 * The scan screen PopScan opens: ScanUI under the name the home page starts.
 */
public class MipcaActivityCapture extends ScanUI {
}
