package com.ixtebex.dailyenglishconversation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;

/**
 * Configurations: audio streaming on or off, saved at once so the next start reads it back, and
 * the size of the cached audio folder with a button that empties it.
 */
public class Settings extends Activity {
	private TextView txtCacheSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settings);
		Switch swStreaming = (Switch) findViewById(R.id.swStreaming);
		swStreaming.setChecked(General.USING_STREAMING_AUDIO);
		swStreaming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				General.USING_STREAMING_AUDIO = isChecked;
				General.saveConfig(Settings.this);
			}
		});
		txtCacheSize = (TextView) findViewById(R.id.txtCacheSize);
		showCacheSize();
	}

	private void showCacheSize() {
		File dir = new File(Environment.getExternalStorageDirectory() + "/" + General.EXTERNAL_PATH);
		txtCacheSize.setText("Cached audio: " + General.humanReadableByteCount(General.dirSize(dir), true));
	}

	public void clearCache_click(View v) {
		General.deleteCache();
		showCacheSize();
	}
}
