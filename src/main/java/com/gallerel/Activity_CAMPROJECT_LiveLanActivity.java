/*
 * Shows live video from up to four LAN cameras, rendering the first camera's frames on the main GL
 * view, and adds snapshots, MP4 recording, stream-mode switching and an alarm overlay. Each camera
 * UID from the launching intent gets an ActivityListener that logs in and starts streaming on
 * BackgroundRunner, then reports frames and socket failures back through the StreamListener
 * methods. A Handler on the UI thread takes numbered messages from device-info callbacks, delayed
 * timers and the snapshot path. Decoded frames are ignored until one with flags 1 arrives; the
 * hasFrame flag gates display, recording and the retry loop, and onStop, startRecording and
 * stopRecording all clear it.
 */
package com.gallerel;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dispatch.AdvancedInfoHub;
import dispatch.FrameCallbackHub;
import dispatch.DeviceCallbackHub;

import callback.AdvancedInfoListener;
import callback.FrameCallback;
import callback.DeviceInfoListener;

import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.VideoInfo;
import com.sylato.vr.GLView;
import com.sylato.vr.VRConfig;
import com.sylato.widget.AroundDragView;

import command.DeviceCommander;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import log.Logger;

import record.RecordHelper;

import device.DeviceInfo;

import util.BitmapSaver;
import util.DebugLog;
import util.PrefsHelper;
import util.ToastUtil;

import stream.BackgroundRunner;
import stream.FrameData;
import stream.StreamListener;
import stream.ActivityListener;

public class Activity_CAMPROJECT_LiveLanActivity extends Activity_CAMPROJECT_BaseActivity implements OnClickListener, StreamListener {
	ActivityListener playerOne, playerTwo, playerThree, playerFour;
	private GLView glViewMain, glViewSub1, glViewSub2, glViewSub3;
	TextView fpsText, modeToggleText;
	private Button firstButton, secondButton;
	private EditText editText;
	ImageView statusImage, fullscreenButton;
	ProgressBar loadingBar;
	RelativeLayout videoContainer, alarmLayout;
	private boolean isBusy = false;
	private boolean isAttached = false;
	private int retryCount = 0;
	private int lastState = 0;
    DeviceInfo device;
	RecordHelper recorder = new RecordHelper();
	AroundDragView aroundDragView;
	View portraitPanel;

	String saveDirectory;
	public ToneGenerator toneGenerator;
	private int frameRate;
	String cameraUid1, cameraUid2, cameraUid3, cameraUid4, connectType, deviceName;

	private boolean isLandscape = false;

	/**
	 * Runs only when the manifest lets this activity handle configuration changes itself; it swaps
	 * which controls show for the new orientation, then resizes the video area to match.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		portraitPanel = findViewById(R.id.portrait_panel);
		View modeLabel = findViewById(R.id.mode_label);
		// Reads the orientation from the current resources rather than from newConfig, and
		// isLandscape is set here for the layout code and both rotate buttons to read.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
			if (fullscreenButton != null) {
				fullscreenButton.setVisibility(View.VISIBLE);
			}
			if (alarmLayout != null) {
				alarmLayout.setVisibility(View.VISIBLE);
			}
			if (portraitPanel != null) {
				portraitPanel.setVisibility(View.GONE);
			}
			if (modeLabel != null) {
				modeLabel.setVisibility(View.GONE);
			}
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandscape = false;
			if (fullscreenButton != null) {
				fullscreenButton.setVisibility(View.GONE);
			}
			if (alarmLayout != null) {
				alarmLayout.setVisibility(View.GONE);
			}
			if (modeLabel != null) {
				modeLabel.setVisibility(View.VISIBLE);
			}
			if (portraitPanel != null) {
				portraitPanel.setVisibility(View.VISIBLE);
			}
		}
		updateLayoutParams();
	}

	/**
	 * Sizes the video container to a 16:9 box: full width in portrait, full height in landscape.
	 * It is also called from onWindowFocusChanged, so it runs after onCreate has set device.
	 */
	private void updateLayoutParams() {
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// For a 1080-pixel-wide screen this gives 1080 × 9/16 = 607.5, truncated to 607 pixels
		// high.
		int videoHeight = (int) (screenWidth * (9.0f / 16.0f));
		RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
		if (isLandscape) {
			// In landscape the width is derived from the height instead: a 1080-pixel-high screen
			// gives 1080 / (9/16) = 1920 pixels wide, centred in the parent.
			videoParams = new RelativeLayout.LayoutParams((int) (screenHeight / (9.0f / 16.0f)), RelativeLayout.LayoutParams.MATCH_PARENT);
		} else {
			videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
		}
		videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		if (videoContainer != null) {
			videoContainer.setLayoutParams(videoParams);
		}
		Logger.debug("mDevice.mXm_mdt_param_type:" + device.mdtParamType);

		// Refreshes the drag overlay through message 106 one second later, once the new layout has
		// been measured.
		handler.sendEmptyMessageDelayed(106, 1000);

	}

	/**
	 * Selects which stream the players request; it starts at 1 and the mode toggle flips it
	 * between 1 and 0.
	 */
	private int streamMode = 1;
	LinkedList messageQueue = new LinkedList<>();

	int targetFps = 6;
	boolean hasFrame = false;
	boolean isVisible = false;
	int viewState = 0;
	int alarmState = 0;
	int fpsCounter = 0;
	long fpsWindowStart = 0;
	int maxFrameRate = 15;
	int reconnectCount = 0;
	int lastCommand = 0;

	boolean isReady = true;
	/**
	 * Runs on the thread that built the activity, so every case can touch views. Only the what
	 * codes listed below have a case; any other code arrives and is dropped without effect.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Driven by onViewState: state 0 clears isReady, and states 1, 2 and 3 set it. Other
			// states leave it unchanged.
			case 105:
				switch (msg.arg1) {
				case 0:
					isReady = false;
					break;
				case 1:
					isReady = true;
					break;
				case 2:
					isReady = true;
					break;

				case 3:
					isReady = true;
					break;
				}

				break;
			// Sent when the FLV output result arrives; asks the SDK for the motion-detection
			// region parameters of this device.
			case 103:
				ChannelManagement.getInstance().getROI_Mdt_parm(device.uid);
				break;

			// Posted one second after each onResume, and again each time an advance-info request
			// fails. It asks for device advance info and pushes the phone's time to the device
			// along with the localized weekday names.
			case 101:
				ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(cameraUid1);
				 String[] weeks=getResources().getStringArray(R.array.week_days);

				 ChannelManagement.getInstance().setSynPhoneTime
				 (device.uid,  Activity_CAMPROJECT_LiveLanActivity.this, weeks);
				break;
			// Final step after a snapshot: hides the loading bar that the snapshot button showed.
			case 1234:
				Logger.info("SDK", "保成功  SAVE PHOTO SCUESS");

				if (loadingBar != null) {
					loadingBar.setVisibility(View.GONE);
				}
				break;
			// Reapplies the stored motion-detection area to the drag overlay and redraws it.
			// onSdMemory also sends what 106, and this case ignores that message's arg1 and arg2.
			case 106:
				if (aroundDragView != null) {
					if (device.mdtParamType != null) {
						aroundDragView.setAreaParam(device.mdtParamType);
					}
					if (aroundDragView != null) {
						aroundDragView.invalidate();
					}
					Logger.info("SDK", "mAroundDragView getWidth" + aroundDragView.getWidth());
				}
				break;
			// Both the success code 198 and the failure code 199 schedule 1234 one second later,
			// so the loading bar clears either way.
			case 198:
				Logger.info("SDK", "保成功  SAVE PHOTO SCUESS");
				handler.sendEmptyMessageDelayed(1234, 1000);
				break;
			case 199:
				Logger.info("SDK", "保失败 SAVE PHOTO FAILED");
				handler.sendEmptyMessageDelayed(1234, 1000);
				break;

			}

		}
	};
	int toneCounter = 1;
	long lastToneTime = 0;
	/**
	 * Synchronized because handleFrameData calls it from BackgroundRunner threads, and the tone
	 * generator is created lazily here on the first call.
	 */
	private synchronized void playAlarmTone(int alarmEvent) {
		if (this.toneGenerator == null) {
			this.toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100); 
		}
		++toneCounter;
		// Throttles sound: a call less than 1500 ms after the last accepted one is skipped. With a
		// tone at t = 0, a call at t = 1000 is dropped and a call at t = 1600 goes through.
		if(System.currentTimeMillis() - lastToneTime > 1500){
				// Only event 1 starts a 90 ms tone. Any accepted call still resets lastToneTime
				// below, whatever the event value.
				if (alarmEvent == 1) {
					this.toneGenerator.startTone(ToneGenerator.TONE_DTMF_P, 90);
				}else {
					for(int eventIndex = 0; eventIndex < alarmEvent*2; eventIndex++) {
						
					}
				}
				lastToneTime = System.currentTimeMillis();
		}
		
	}
	long lastRecordTime = 0;
	boolean loadingHidden = false;

	// ----------------------------------------------------------------------------------------------------------------
	// Activity Lifecycle
	// ----------------------------------------------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Default snapshot and recording folder under external storage; it is replaced just below
		// when scoped storage applies.
		this.saveDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/savephoto/";
		
		// On API 29 and above, without legacy external storage, files go to the app-specific DCIM
		// directory instead.
		if (Build.VERSION.SDK_INT >= 29 && !Environment.isExternalStorageLegacy()) {
            this.saveDirectory = new ContextWrapper(getApplicationContext()).getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        }
		int devNum = getIntent().getIntExtra("NUM", 0);
		Logger.debug("NUM>>>>>>>>>>>>" + devNum);
		// More than two devices selects the four-view layout, forced to fullscreen landscape. The
		// three secondary GL views are looked up only in this branch, so they stay null with the
		// single-view layout.
		if (devNum > 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.setContentView(R.layout.activity_main_four);
			glViewSub1 = (GLView) this.findViewById(R.id.gl_view_second);
			glViewSub1.setVisibility(View.VISIBLE);
			glViewSub1.setCanScale(true);
			glViewSub2 = (GLView) this.findViewById(R.id.gl_view_third);
			glViewSub2.setVisibility(View.VISIBLE);
			glViewSub2.setCanScale(true);
			glViewSub3 = (GLView) this.findViewById(R.id.gl_view_fourth);
			glViewSub3.setVisibility(View.VISIBLE);
			glViewSub3.setCanScale(true);
			if (devNum == 1) {
				glViewSub1.setVisibility(View.GONE);
			}
		} else {
			this.setContentView(R.layout.activity_main);
		}
		// The main view is present in both layouts. It keeps a per-device pan and zoom state,
		// keyed by deviceName, which is restored here and saved on each touch move and release.
		glViewMain = (GLView) this.findViewById(R.id.gl_view_main);
		glViewMain.setVisibility(View.VISIBLE);
		glViewMain.setCanScale(true);
		TextView modeText = (TextView) this.findViewById(R.id.mode_text);
		statusImage = (ImageView) this.findViewById(R.id.status_image);
		fpsText = (TextView) this.findViewById(R.id.fps_text);

		portraitPanel = findViewById(R.id.portrait_panel);
		videoContainer = (RelativeLayout) findViewById(R.id.video_container);
		alarmLayout = (RelativeLayout) findViewById(R.id.alarm_layout);
		this.cameraUid1 = this.getIntent().getStringExtra("IP1");
		this.cameraUid2 = this.getIntent().getStringExtra("IP2");
		this.cameraUid3 = this.getIntent().getStringExtra("IP3");
		this.cameraUid4 = this.getIntent().getStringExtra("IP4");
		this.connectType = this.getIntent().getStringExtra("TYPEIN");
		// Only AP connections report result 10087 to the caller.
		if ("AP".equalsIgnoreCase(this.connectType)) {
			this.setResult(10087);
		}
		this.deviceName = this.getIntent().getStringExtra("NAME");
		// Builds the device record from the first UID only; handler messages and the settings
		// screen use device.uid and device.mdtParamType.
		this.device = new DeviceInfo(this.cameraUid1,deviceName,"admin","admin","admin",false);
		PrefsHelper prefs = PrefsHelper.getInstance(this);
		// The sound preference key is the device name followed by a fixed suffix, so each named
		// device keeps its own alarm-sound setting. The same read is repeated in onResume.
		soundEnabled = prefs.getBoolean(deviceName + "soundswitch_change_ll", true);
		glViewMain.loadViewState(this, deviceName);
		glViewMain.setMyGLViewTouch(new GLView.OnGLViewTouchListener() {
			@Override
			public void onTouchMove(int index, float rX, float rY) {
				glViewMain.saveViewState(Activity_CAMPROJECT_LiveLanActivity.this, deviceName);
			}

			@Override
			public void onTouchUp(int index) {
				glViewMain.saveViewState(Activity_CAMPROJECT_LiveLanActivity.this, deviceName);
				Logger.debug(">>>>>>>>>>>>>>>>>>>>>");
			}
		});

		// Each non-null UID gets its player on a background thread because login and stream start
		// block. Players are assigned from those threads, so they can still be null when onResume
		// runs.
		if (this.cameraUid1 != null) {
			BackgroundRunner.INSTANCE.execute(new Runnable() {
				public void run() {
					playerOne = new ActivityListener(Activity_CAMPROJECT_LiveLanActivity.this, cameraUid1, Activity_CAMPROJECT_LiveLanActivity.this);
					playerOne.login("admin", "admin");
					playerOne.startStream(streamMode);
					glViewMain.setmUid(cameraUid1);
				}
			});
		}
		// The second camera's view is bound only when the four-view layout created glViewSub1; the
		// player starts either way.
		if (this.cameraUid2 != null) {
			BackgroundRunner.INSTANCE.execute(new Runnable() {
				public void run() {
					playerTwo = new ActivityListener(Activity_CAMPROJECT_LiveLanActivity.this, cameraUid2, Activity_CAMPROJECT_LiveLanActivity.this);
					playerTwo.login("admin", "admin");
					playerTwo.startStream(streamMode);
					if (glViewSub1 != null) {
						glViewSub1.setmUid(cameraUid2);
					}
				}
			});
		}
		if (this.cameraUid3 != null) {
			BackgroundRunner.INSTANCE.execute(new Runnable() {
				public void run() {
					playerThree = new ActivityListener(Activity_CAMPROJECT_LiveLanActivity.this, cameraUid3, Activity_CAMPROJECT_LiveLanActivity.this);
					playerThree.login("admin", "admin");
					playerThree.startStream(streamMode);
					glViewSub2.setmUid(cameraUid3);
				}
			});
		}
		if (this.cameraUid4 != null) {
			BackgroundRunner.INSTANCE.execute(new Runnable() {
				public void run() {
					playerFour = new ActivityListener(Activity_CAMPROJECT_LiveLanActivity.this, cameraUid4, Activity_CAMPROJECT_LiveLanActivity.this);
					playerFour.login("admin", "admin");
					playerFour.startStream(streamMode);
					glViewSub3.setmUid(cameraUid4);
				}
			});
		}
		//-------------------------------------------------------------------
		 aroundDragView = (AroundDragView)this.findViewById(R.id.around_drag_view);
		// The overlay starts visible here, but onResume immediately shows or hides it from the
		// per-device backcarline preference.
		if(aroundDragView != null){
			aroundDragView.setShowMode(false);
			aroundDragView.setVisibility(View.VISIBLE);
		}


		this.findViewById(R.id.extra_control_one).setOnClickListener(this);
		this.findViewById(R.id.extra_control_two).setOnClickListener(this);
		this.findViewById(R.id.extra_control_three).setOnClickListener(this);
		this.findViewById(R.id.extra_control_four).setOnClickListener(this);
		this.findViewById(R.id.extra_control_five).setOnClickListener(this);
		this.findViewById(R.id.extra_control_six).setOnClickListener(this);
		this.findViewById(R.id.extra_control_seven).setOnClickListener(this);
		this.findViewById(R.id.extra_control_eight).setOnClickListener(this);
		this.findViewById(R.id.extra_control_nine).setOnClickListener(this);
		this.findViewById(R.id.extra_control_ten).setOnClickListener(this);

		// These two buttons and the ten extra controls share this activity's onClick. That method
		// reacts only to the IDs it tests, so other clicks do nothing.
		this.firstButton = (Button) this.findViewById(R.id.first_button);
		this.firstButton.setOnClickListener(this);
		this.secondButton = (Button) this.findViewById(R.id.second_button);
		this.secondButton.setOnClickListener(this);

		this.editText = (EditText) this.findViewById(R.id.edit_text);
		this.loadingBar = (ProgressBar) this.findViewById(R.id.loading_bar);
		this.loadingBar.setVisibility(View.VISIBLE);
		ImageView backIcon = (ImageView) findViewById(R.id.back_icon);
		backIcon.setImageResource(R.drawable.back);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Activity_CAMPROJECT_LiveLanActivity.this.finish();
			}
		});
		ImageView rotateIcon = (ImageView) findViewById(R.id.rotate_icon);
		rotateIcon.setImageResource(R.drawable.camery_rotating_icon);
		rotateIcon.setVisibility(View.VISIBLE);
		// From landscape it requests portrait and then sensor, so the screen turns upright and
		// then follows the device again. From portrait it locks landscape.
		rotateIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				System.gc();
				if (isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				} else if (!isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		});
		// The fullscreen rotate button starts hidden; onConfigurationChanged shows it only in
		// landscape.
		fullscreenButton = (ImageView) findViewById(R.id.fullscreen_rotate_icon);
		if (fullscreenButton != null) {
			fullscreenButton.setImageResource(R.drawable.camery_rotating_icon);
			fullscreenButton.setVisibility(View.GONE);
			fullscreenButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					System.gc();
					if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					} else if (!isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// Removing all pending handler work first stops delayed messages and the retry runnable
		// from reaching released players after destruction.
		handler.removeCallbacksAndMessages(null);
		if (this.playerOne != null) {
			this.playerOne.release();
			this.playerOne = null;
		}
		if (this.playerTwo != null) {
			this.playerTwo.release();
			this.playerTwo = null;
		}
		if (this.playerThree != null) {
			this.playerThree.release();
			this.playerThree = null;
		}
		if (this.playerFour != null) {
			this.playerFour.release();
			this.playerFour = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers stream, frame and advance-info callbacks on every resume, replacing the
		// previous listeners in the hubs.
		this.registerCallbacks();
		
		handler.sendEmptyMessageDelayed(101, 1000);
		
		PrefsHelper prefs = PrefsHelper.getInstance(this);
		soundEnabled = prefs.getBoolean(deviceName + "soundswitch_change_ll", true);
		// Per-device preference for the reversing guide lines; it decides both the overlay's
		// visibility and its back-car mode.
		boolean line = prefs.getBoolean(deviceName + "backcarline", false);
		if(aroundDragView != null){
			if(line){
				aroundDragView.setVisibility(View.VISIBLE);
			}else{
				aroundDragView.setVisibility(View.GONE);
			}
			aroundDragView.setBackCar(line);
		}
		// When new device info arrives, its motion-detection area is copied into device and pushed
		// to the overlay. Nothing is copied when the overlay is missing.
		DeviceCallbackHub.getInstance().setDeviceInfoListener(new DeviceInfoListener() {
			@Override
			public void onDeviceInfo(DeviceInfo dev) {
				if (aroundDragView != null) {
					device.mdtParamType = dev.mdtParamType;
					if (device.mdtParamType != null) {
						aroundDragView.setAreaParam(device.mdtParamType);
					}

				}
			}
		});
		modeToggleText = (TextView) this.findViewById(R.id.mode_toggle_text);
		if (this.modeToggleText != null) {
			this.modeToggleText.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					if (Activity_CAMPROJECT_LiveLanActivity.this.recorder.isRecording()) {
						ToastUtil.show(Activity_CAMPROJECT_LiveLanActivity.this, Activity_CAMPROJECT_LiveLanActivity.this.getString(R.string.recording_in_progress) + " ");
						return;
					}
					// Switching is refused while recording, which keeps a recording from mixing
					// two streams. Otherwise mode 1 becomes 0 and back, and the label shows the
					// matching string.
					if (streamMode == 1) {
						streamMode = 0;
						modeToggleText.setText("" + getString(R.string.alternate_stream_label));
					} else {
						streamMode = 1;
						modeToggleText.setText("" + getString(R.string.default_stream_label));
					}
					// Only the first camera's stream is changed. The other players keep the mode
					// they started with.
					ActivityListener player = playerOne;
					if (player != null) {
						player.changeStream(streamMode);
					}
				}
			});
		}
		// Keep re-requesting the stream every 3 seconds until the first frame arrives
		handler.postDelayed(new Runnable() {
			// Kept as a field so the runnable can post itself again on the same handler.
			final Handler snifferHandler = handler;

			@Override
			public void run() {
				// Clearing the handler at each tick leaves this runnable as the only pending
				// callback when it reposts itself, so copies do not pile up. This also drops any
				// other pending messages.
				snifferHandler.removeCallbacksAndMessages(null);
				if (!hasFrame) {
					ActivityListener player = playerOne;
					if (player != null) {
						player.changeStream(streamMode);
					}
					// Repeats every 3000 ms until onVideoFrame or the frame hub sees a frame with
					// flags 1.
					snifferHandler.postDelayed(this, 3000);
					Logger.debug("请求网络数据！！>>>>>>>>>>>>>>>>>>");
				} else {
					snifferHandler.removeCallbacksAndMessages(null);
				}
			}
		}, 3000);
	}

	@Override
	protected void onStart() {
		super.onStart();
		isVisible = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops queued messages and the retry loop, and stops all device commands while the screen
		// is hidden.
		handler.removeCallbacksAndMessages(null);
		 // Clearing hasFrame means that after a restart, display, recording and the retry loop all
		 // wait again for a frame with flags 1.
		 hasFrame = false;
		 DeviceCommander.getInstance().stopAll();
		 isVisible = false;
		 hasFrame = false;
	}

	/**
	 * Set when the frame hub reports a frame; it holds the time of the latest one.
	 */
	long lastFrameTime = System.currentTimeMillis();
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus changes after layout, so resizing here uses the final window size.
		updateLayoutParams();
	}

	/**
	 * Returns 0 once a save has been started from the last bitmap drawn by the main view, or -1 if
	 * nothing has been drawn yet. In that case the loading bar shown by the click stays visible.
	 */
	private int takeSnapshot() {
		Bitmap lastPlayingView = this.glViewMain.getLastPlayingView();
		if (lastPlayingView != null) {
			// Locks the bitmap so the save does not run while another holder of the same lock
			// works on it.
			synchronized (lastPlayingView) {
				String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				// The saver gets the activity handler; the loading bar is hidden only when message
				// 1234 arrives, which cases 198 and 199 schedule.
				BitmapSaver saver = new BitmapSaver(lastPlayingView,this,handler);
					File copy = new File(this.saveDirectory);
					saver.save(this.saveDirectory, copy.getAbsoluteFile() + "/" + System.currentTimeMillis() + ".jpg");
				System.gc();
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Recording follows the recorder's own state, not a local flag, so this always does the
	 * opposite of what is running.
	 */
	private void toggleRecording() {
		if (!this.recorder.isRecording()) {
			this.startRecording(this.streamMode, true);
		} else {
			this.stopRecording(this.streamMode, true);
		}
	}
	/**
	 * Called by a player when its connection drops. While the activity lives, only the player
	 * whose UID matches is rebuilt; once it is destroyed, every player is released instead.
	 */
	@Override
	public void onSocketFailed(final String uid) {
		
		Logger.debug("      mWanStreamHelper  socketFailed: " + uid );
		if(!this.isDestroyed()) {
			// A UID field that was never set is null, and equalsIgnoreCase returns false for a
			// null argument, so unused slots never match.
			if (uid.equalsIgnoreCase(this.cameraUid1)) {
				// 重连机制:
				BackgroundRunner.INSTANCE.execute(new Runnable() {
					public void run() {
						// The old player is released first, with a 300 ms pause on this background
						// thread before the new one logs in with the current streamMode.
						if (playerOne != null) {
							playerOne.release();
							playerOne = null;
							SystemClock.sleep(300);
						}
						// Unlike the players built in onCreate, reconnected players also get
						// setStreamListener, so frames and failures keep reaching this activity.
						playerOne = new ActivityListener(Activity_CAMPROJECT_LiveLanActivity.this, cameraUid1, Activity_CAMPROJECT_LiveLanActivity.this);
						if (playerOne != null) {
							playerOne.setStreamListener(Activity_CAMPROJECT_LiveLanActivity.this);
							playerOne.login("admin", "admin");
							playerOne.startStream(streamMode);
						}
						glViewMain.setmUid(cameraUid1);
					}
				});
			}
			if (uid.equalsIgnoreCase(this.cameraUid2)) {

				// 重连机制:
				BackgroundRunner.INSTANCE.execute(new Runnable() {
					public void run() {
						if (playerTwo != null) {
							playerTwo.release();
							playerTwo = null;
							SystemClock.sleep(300);
						}
						playerTwo = new ActivityListener(Activity_CAMPROJECT_LiveLanActivity.this, cameraUid2, Activity_CAMPROJECT_LiveLanActivity.this);
						if (playerTwo != null) {
							playerTwo.setStreamListener(Activity_CAMPROJECT_LiveLanActivity.this);
							playerTwo.login("admin", "admin");
							playerTwo.startStream(streamMode);
						}
						if (glViewSub1 != null) {
							glViewSub1.setmUid(cameraUid2);
						}
					}
				});
			}
			if (uid.equalsIgnoreCase(this.cameraUid3)) {

				// 重连机制:
				BackgroundRunner.INSTANCE.execute(new Runnable() {
					public void run() {
						if (playerThree != null) {
							playerThree.release();
							playerThree = null;
							SystemClock.sleep(300);
						}
						playerThree = new ActivityListener(Activity_CAMPROJECT_LiveLanActivity.this, cameraUid3, Activity_CAMPROJECT_LiveLanActivity.this);
						if (playerThree != null) {
							playerThree.setStreamListener(Activity_CAMPROJECT_LiveLanActivity.this);
							playerThree.login("admin", "admin");
							playerThree.startStream(streamMode);
						}
						glViewSub2.setmUid(cameraUid3);
					}
				});
			}
			if (uid.equalsIgnoreCase(this.cameraUid4)) {

				// 重连机制:
				BackgroundRunner.INSTANCE.execute(new Runnable() {
					public void run() {
						if (playerFour != null) {
							playerFour.release();
							playerFour = null;
							SystemClock.sleep(300);
						}
						playerFour = new ActivityListener(Activity_CAMPROJECT_LiveLanActivity.this, cameraUid4, Activity_CAMPROJECT_LiveLanActivity.this);
						if (playerFour != null) {
							playerFour.setStreamListener(Activity_CAMPROJECT_LiveLanActivity.this);
							playerFour.login("admin", "admin");
							playerFour.startStream(streamMode);
						}
						glViewSub3.setmUid(cameraUid4);
					}
				});
			}
			// Resetting loadingHidden makes the first frame after the reconnect hide the loading
			// bar again.
			this.loadingHidden = false;
			this.runOnUiThread(new Runnable() {
				public void run() {
					loadingBar.setVisibility(View.VISIBLE);
				}
			});

		}else {
			// After destruction no reconnect is tried; each player is released and cleared so
			// nothing further arrives.
			if (this.playerOne != null) {
				this.playerOne.release();
				this.playerOne = null;
			}
			if (this.playerTwo != null) {
				this.playerTwo.release();
				this.playerTwo = null;
			}
			if (this.playerThree != null) {
				this.playerThree.release();
				this.playerThree = null;
			}
			if (this.playerFour != null) {
				this.playerFour.release();
				this.playerFour = null;
			}
			Logger.debug("this.isDestroyed():" + this.isDestroyed() );
		}
	}
	/**
	 * Sends the video mode for the first device through the SDK. onClick calls it only when
	 * playerOne exists.
	 */
	private void setVideoMode(int mode) {
		ChannelManagement.getInstance().SetVideoModeParam(device.uid, mode);
	}

	@Override
	public void onClick(View button) {
		int viewId = button.getId();
		if (viewId == R.id.exit_button) {
			this.finish();
		} else if (viewId == R.id.video_mode_button) {
			// viewState comes from onViewState. When it is 2 the click sends mode 0, and any other
			// state sends mode 2, so repeated clicks alternate between the two.
			if (this.viewState == 2) {
				if (this.playerOne != null) {
					setVideoMode(0);
				}
			} else {
				if (this.playerOne != null) {
					setVideoMode(2);
				}
			}

			// Waits 200 ms on the UI thread before asking for advance info, so the reply and its
			// onViewState reflect the new mode.
			SystemClock.sleep(200);
			ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(cameraUid1);
		} else if (viewId == R.id.snapshot_button) {
			loadingBar.setVisibility(View.VISIBLE);
			takeSnapshot();
		} else if (viewId == R.id.settings_button) {
			Intent intent = new Intent();
			intent.setClass(this, Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.class);
			intent.putExtra("cameraUid", cameraUid1);
			intent.putExtra("nameDevice", deviceName);
			// The settings screen gets the live player and device record through static fields,
			// which must be set before startActivity.
			Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.activityListener = playerOne;
			Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo = device;
			startActivity(intent);
		} else if (viewId == R.id.record_button) {
			toggleRecording();
			ImageView recordIcon = (ImageView) this.findViewById(R.id.record_button);
			// The icon is chosen after toggling: when recording has stopped it shows the on
			// drawable, and while recording it shows off.
			if (!recorder.isRecording()) {
				recordIcon.setImageResource(R.drawable.on);
			} else {
				recordIcon.setImageResource(R.drawable.off);
			}
		} else if (viewId == R.id.photos_button) {
			Intent intent = new Intent(this, Activity_CAMPROJECT_PhotoForSingleDeviceActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * Runs on the player's thread for every decoded frame, from any of the cameras.
	 */
	@Override
	public void onVideoFrame(String uid, FrameData frameInfo) {
		// A frame with flags 1 opens the gate. Until one arrives, every frame is dropped and its
		// data cleared.
		if (frameInfo.flags == 1) {
			hasFrame = true;
		}
		if (hasFrame) {
			if (this.recorder.isRecording()) {
				// While recording, each frame is wrapped as an AVFrame with its rate and flags.
				// The last rate seen is kept so startRecording can use it.
				AVFrame avFrm = new AVFrame(frameInfo.data, frameInfo.frameSize);
				avFrm.setbFramesradio(frameInfo.cframeRate);
				avFrm.setFlags(frameInfo.flags);
				frameRate= frameInfo.cframeRate;
				Logger.debug("recodeHelper.saveAvFram  mTCPsLanTcpResponseMsgHead.cframeRate:" + frameInfo.cframeRate );
				this.recorder.saveAvFrame(avFrm);
			}
			this.handleFrameData(uid, frameInfo);

			// Counts frames in a window. Once more than 1000 ms have passed since fpsWindowStart,
			// the UI thread shows the count and starts a new window. fpsWindowStart begins at 0,
			// so the first frame triggers an update at once.
			fpsCounter++;
			byte fps = frameInfo.cframeRate;
			if (System.currentTimeMillis() - fpsWindowStart > 1000) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (fpsText != null) {
							fpsText.setText(fpsCounter + "  FPS");
						}
						// Update FPS statistics
						maxFrameRate = Math.max(fps, fpsCounter);
						// maxFrameRate becomes the larger of the reported rate and the measured
						// count: a reported 15 with 12 counted frames gives 15.
						fpsWindowStart = System.currentTimeMillis();
						fpsCounter = 0;
					}
				});
			}
		}else {
			// Clearing the buffer releases the frame's bytes right away.
			frameInfo.data = null;
		}
	}

	/**
	 * Draws the frame, then updates the loading bar and the alarm state. The UI parts are skipped
	 * while the activity is not started.
	 */
	private void handleFrameData(String uid, FrameData frameInfo) {
		long currentTime = System.currentTimeMillis();
		// The rate given to the renderer is never below the running maximum: with maxFrameRate 15
		// and a frame reporting 20, it gets 20; with a frame reporting 10, it still gets 15.
		int adjustedFrameRate = Math.max(maxFrameRate, frameInfo.cframeRate);


		byte endFlag = frameInfo.cendFlag;

        if (frameInfo.flags == 1){
			Logger.debug("currentMaxRate:" +maxFrameRate + "   mTCPsLanTcpResponseMsgHead.cframeRate:" + frameInfo.cframeRate+ "   mTCPsLanTcpResponseMsgHead.pointx:" +  frameInfo.pointx+ "     showbitRate:" + adjustedFrameRate +
					" cendFlag:" + endFlag);

		}
		// Display
		if (glViewMain != null) {
			// Every frame is drawn on the main view whatever its uid; the secondary views only
			// receive UIDs in this activity.
			glViewMain.showVideoFrame(this, uid, frameInfo.data, frameInfo.flags, frameInfo.frameSize, adjustedFrameRate, 0, null, glViewMain);
		}
		// Drops this activity's reference to the frame bytes once they are passed to the renderer.
		frameInfo.data = null;
		Logger.debug("mTCPsLanTcpResponseMsgHead    showbitRate:" + adjustedFrameRate + " cendFlag:" + endFlag);
		// Frames are still drawn while stopped, but the loading bar, tone and alarm overlay update
		// only while visible.
		if (!this.isVisible) {
			return;
		}
		// Hides the loading bar on the first visible frame. The flag is set on the UI thread, so
		// several hide posts can be queued before it takes effect.
		if (!loadingHidden) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadingBar.setVisibility(View.GONE);
					loadingHidden = true;
				}
			});
		}
		// Alarm handling
		if (endFlag == 5 && soundEnabled) {
			// End flag 5 means an alarm frame here. The tone runs off the UI thread, and
			// playAlarmTone throttles repeats to one per 1500 ms.
			BackgroundRunner.INSTANCE.execute(new Runnable() {
				public void run() {
					playAlarmTone(1);
				}
			});
		}
		// Only a change of end flag updates the overlay. Flag 5 shows the alarm shade, flag 0
		// hides it, and any other value only records the new state.
		if (alarmState != endFlag) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (alarmLayout != null) {
						if (endFlag == 5) {
							alarmLayout.setBackgroundResource(R.drawable.shadow_top1);
							alarmLayout.setVisibility(View.VISIBLE);
						}
						if (endFlag == 0) {
							alarmLayout.setBackgroundResource(R.drawable.shadow_top);
							alarmLayout.setVisibility(View.GONE);
						}
						// alarmState is updated only inside the alarmLayout check, on the UI
						// thread, and then passed to the drag overlay so it redraws in alarm mode.
						alarmState = endFlag;
						loadingHidden = true;
						if(aroundDragView != null){
							aroundDragView.setAlarmMode(alarmState);
							aroundDragView.invalidate();
						}

					}
				}
			});
		}
	}

	/**
	 * Starts an MP4 recording through the main GL view into saveDirectory. The streamMode and
	 * asyncMode arguments are not read here.
	 */
	public void startRecording(int streamMode, boolean asyncMode) {
		File recordDir = new File(this.saveDirectory);
		String recordPath = this.saveDirectory;
		if (this.recorder != null) {
			if (!this.recorder.isRecording()) {
				// Creates the folder on first use; mkdirs also creates any missing parent folders.
				if (!recordDir.exists()) {
					recordDir.mkdirs();
				}
				Logger.verbose("Thread", "=== recodeHelper StartRecode;===" + recordPath);
				
				if (!this.recorder.isRecording()) {
					VideoInfo videoInfo = new VideoInfo();
					// Falls back to 15 fps when no recorded frame has reported a rate yet, because
					// frameRate is set only while recording.
					if(frameRate == 0){
						frameRate = 15;
					}
					videoInfo.videoWidth = VRConfig.videoWidth;
					videoInfo.videoHeight = VRConfig.videoHeight;
					videoInfo.fps = frameRate;
					// The file name is the localized prefix, an underscore, the current
					// millisecond time and .mp4. The frame size comes from the VR config, not from
					// the stream.
					int recordStatus = this.glViewMain.startRecording(recordDir.getAbsolutePath() + "/" + this.getString(R.string.record_file_prefix) + "_" + System.currentTimeMillis() + ".mp4", videoInfo,
							recorder);
					// A negative status only gets logged; the recorder state is not touched, so
					// the record button stays in sync with whatever the recorder reports.
					if (recordStatus < 0) {
						Logger.info("SDK", recordPath + " 开启录像失败：" + recordStatus);
					}

					Logger.info("SDK", recordPath + " 开启录像>>>>>>>>>" + "：" + recordStatus);
				}
			}
		}
		// Clearing hasFrame makes display and recording wait for the next frame with flags 1, so
		// the recording starts on such a frame.
		this.hasFrame = false;
	}

	/**
	 * Also clears hasFrame, so live display pauses until the next frame with flags 1. The recorder
	 * is finished before it is stopped.
	 */
	public void stopRecording(int streamMode, boolean asyncMode) {
		this.hasFrame = false;
		this.recorder.finishRecording(this);
		this.recorder.stop();
	}

	/**
	 * Whether alarm frames play a tone. It is read from per-device preferences in onCreate and
	 * onResume.
	 */
	boolean soundEnabled;
	// ----------------------------------------------------------------------------------------------------------------
	// Dispatcher Registration
	// ----------------------------------------------------------------------------------------------------------------
	private void registerCallbacks() {
		// Playing it safe with a null check, because playerOne is created on a background thread
		// and may not exist yet on the first resume.
		if (this.playerOne != null) {
			this.playerOne.setStreamListener(this);
		}
		// The frame hub path mirrors onVideoFrame: frame type 1 opens the hasFrame gate, and
		// recorded frames are saved while recording is on.
		FrameCallbackHub.getInstance().setFrameCallback(new FrameCallback() {
			@Override
			public void onFrame(String uid, byte[] headerData, int frameType, int receivedLen, int frameIndex, int frameSize,
					AVFrame avFrm) {
				if (frameType == 1) {
					hasFrame = true;
				}
				if (recorder.isRecording()) {
					recorder.saveAvFrame(avFrm);
				}
				lastFrameTime = System.currentTimeMillis();
			}
		});
		// The advance-info listener turns each SDK result into a Handler message, so its effects
		// run on the UI thread.
		AdvancedInfoHub.getInstance().setAdvancedInfoListener(new AdvancedInfoListener() {
			@Override
			public void onOperatingResult(String did, int operatingResult, boolean isSucceed) {
				// Success posts 98 and failure 99; handleMessage has no case for either code.
				if (isSucceed) {
					handler.sendEmptyMessage(98);
				} else {
					handler.sendEmptyMessage(99);
				}
				DebugLog.info("DeviceAdvancedInfoImplement",
						" DeviceAdvancedInfoImplement  operatingResult:" + operatingResult + "  isSucceed：" + isSucceed);
			}

			@Override
			public void onAdvanceInfoResult(String did, boolean isSucceed, String info) {
				// A successful result carries the info string as the message object. A failure
				// sends 101, which asks for advance info again and resyncs the phone time.
				if (isSucceed) {
					Message msg = new Message();
					msg.what = 100;
					msg.obj = info;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(101);
				}
			}

			@Override
			public void onViewState(String did, int state) {
				Message msg135 = new Message();
				msg135.what = 105;
				msg135.arg1 = state;
				// viewState is stored at once on the callback thread so that the video mode button
				// sees the latest state. Message 105 then updates isReady on the UI thread.
				viewState = state;
				handler.sendMessage(msg135);
				DebugLog.info("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  state:"+state+"  viewState:"+viewState);
			}

			@Override
			public void onChannelStatus(String did, byte[] norevicesString, int channelReadSpeed) {
				// Only the length of the array is read, and it is never used.
				int noReceivedCount = norevicesString.length;
			}

			@Override
			public void onVideoSystem(String did, int winValues, int tvSystem) {
				Message msg136 = new Message();
				msg136.what = 107;
				msg136.arg1 = winValues;
				msg136.arg2 = tvSystem;
				handler.sendMessage(msg136);
			}

			@Override
			public void onWifiValue(String did, int wifiValues) {
				Message msg11 = new Message();
				msg11.what = 108;
				msg11.arg1 = wifiValues;
				handler.sendMessage(msg11);
			}

			@Override
			public void onEnvMode(String did, int envMode) {
				DebugLog.info("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  envMode:" + envMode);
			}

			@Override
			public void onIrCutMode(String did, int mIRMode) {
				DebugLog.debug(" DeviceAdvancedInfoImplement  iRCutMode:" + mIRMode);
			}

			@Override
			public void onFlvOutputResult(String did, boolean isSetOutputFlvToKeyFrame, int param1, int param2) {
				// A video-output result triggers message 103, which asks for the motion-detection
				// region parameters.
				handler.sendEmptyMessage(103);
			}

			@Override
			public void onVersionInfo(String did, int mCversion, byte[] str_CversionDate) {

			}

			@Override
			public void onUidRead(String did, String UId) {
				Message msg11 = new Message();
				msg11.what = 111;
				msg11.obj = UId;
				handler.sendMessage(msg11);
			}

			@Override
			public void onAutoAlarmTime(String did, int mCVersion) {
				Message msg13 = new Message();
				msg13.what = 104;
				msg13.arg1 = mCVersion;
				handler.sendMessage(msg13);
			}

			@Override
			public void onAudioGain(String did, byte audioFlag, byte iLDRGainValues, byte trueValuesInt, byte decimalViewValues) {

			}

			@Override
			public void onModeStatus(String did, boolean modeStatus) {

			}

			@Override
			public void onProductVersion(String did, byte[] mProductAllInOneVersionLen) {

			}

			@Override
			public void onSupportedModes(String did, String SupportIndexMode, String SupportRecordMode, String SupportSensitivityLevel, String SupportPIRLevel, String SupportDiToWarn, String SupportDoAlarm) {
				handler.sendEmptyMessage(102);
			}

			@Override
			public void onIrLedMode(String did, int mcMode) {
				DebugLog.info("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  iRLedMode:"+mcMode);
			}

			@Override
			public void onTimeZoneList(String did, List timeZoneList) {
				handler.sendEmptyMessage(109);
			}

			@Override
			public void onSdMemory(String did, int sdMemory, int usedSdMemory) {
				// Shares what 106 with the overlay refresh, so an SD memory report redraws the
				// drag overlay and its two sizes go unused.
				Message msg1 = new Message();
				msg1.what = 106;
				msg1.arg1 = sdMemory;
				msg1.arg2 = usedSdMemory;
				handler.sendMessage(msg1);
			}

			@Override
			public void onDstEnable(String did, int mcMode) {
				DebugLog.info("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  dSTEnable:"+mcMode);
			}

			@Override
			public void onOsdEnable(String did, int osdValues) {
				DebugLog.debug(" DeviceAdvancedInfoImplement  osdEnable:"+osdValues);
			}

			@Override
			public void onIoState(String did, String mPortString, int converValue, int IOCount) {
				Message msg137 = new Message();
				msg137.what = 110;
				msg137.arg1 = converValue;
				msg137.obj = mPortString;

				handler.sendMessage(msg137);
			}
		});
	}

}
