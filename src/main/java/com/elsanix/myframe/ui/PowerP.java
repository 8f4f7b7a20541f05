/*
 * Checks three permissions and requests the missing ones on the first call only. The answer
 * arrives in onRequestPermissionsResult(), which the screen must forward, and that call always
 * runs prepare(), whether or not the permissions were granted.
 */
package com.elsanix.myframe.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks once for the permissions the app needs (camera, contacts, storage), then hands back to the
 * screen through PowerFace.prepare().
 */
public class PowerP extends PresenterBase {

	/**
	 * Request code matched in onRequestPermissionsResult() to tell this answer apart from the
	 * screen's other requests.
	 */
	private static final int REQUEST_POWER = 100;
	private static final String[] POWERS = { Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private PowerFace face;
	/** True once the request has been made; the answer is not asked for again. */
	private boolean powerRequest;

	public PowerP(PowerFace face, FragmentActivity activity) {
		this.face = face;
		setActivity(activity);
	}

	/**
	 * True when every permission is granted or the user has already answered; otherwise asks and
	 * returns false, and prepare() follows the answer.
	 */
	public boolean isPower() {
		List<String> missing = new ArrayList<>();
		for (String power : POWERS) {
			// For example, with camera granted and contacts and storage missing, the first call
			// asks for those two and returns false; every later call returns true, even if they
			// were denied.
			if (ContextCompat.checkSelfPermission(getActivity(), power) != PackageManager.PERMISSION_GRANTED) {
				missing.add(power);
			}
		}
		if (missing.isEmpty() || powerRequest) {
			return true;
		}
		powerRequest = true;
		ActivityCompat.requestPermissions(getActivity(), missing.toArray(new String[missing.size()]), REQUEST_POWER);
		return false;
	}

	public boolean isPowerRequest() {
		return powerRequest;
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_POWER) {
			face.prepare();
		}
	}

	public interface PowerFace {
		void prepare();
	}
}
