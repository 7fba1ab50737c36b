/*
 * Reads the script line by line and dispatches each command to the view or activity as real
 * events; for wait it steps the looper one update at a time, drawing the frame bitmap after each
 * update so the game gets the same render calls as on a device. After each line it prints any URL
 * the game opened, and it stops once the activity is finishing.
 */
package light.cycles.duel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start command's host: starts the game in Robolectric and plays the input file named by
 * -Dplay (lines: tap X Y, down X Y, up, key space|escape, back, wait N, shot PATH). -Dsize sets
 * the screen as Robolectric qualifiers.
 */
@RunWith(RobolectricTestRunner.class)
public class Play{
	BBActivity m_activity;
	float m_x;
	float m_y;
	@Test
	public void play() throws Exception{
		// Log lines go to standard out, so the game's printed lines appear beside this host's own
		// messages.
		ShadowLog.stream=System.out;
		// Gives the music's MediaPlayer media info for any asset it is pointed at.
		ShadowMediaPlayer.setMediaInfoProvider(t_source->new ShadowMediaPlayer.MediaInfo());
		if(System.getProperty("size")!=null){
			// The qualifiers must be set before the activity is built for the screen size to
			// apply.
			RuntimeEnvironment.setQualifiers(System.getProperty("size"));
		}
		m_activity=Robolectric.buildActivity(BBActivity.class).setup().get();
		View t_view=m_activity.m_view;
		System.out.println("screen "+t_view.getWidth()+"x"+t_view.getHeight());
		// As on a device, a frame is drawn after the start and after each update.
		Bitmap t_frame=Bitmap.createBitmap(t_view.getWidth(),t_view.getHeight(),Bitmap.Config.ARGB_8888);
		t_view.draw(new Canvas(t_frame));
		for(String t_line:Files.readAllLines(Paths.get(System.getProperty("play")))){
			String[] t_word=t_line.trim().split("\\s+");
			// Unknown first words fall through the switch and do nothing; a blank line splits to
			// one empty word and is skipped the same way.
			switch(t_word[0]){
			case "tap":
				touch(MotionEvent.ACTION_DOWN,t_word);
				touch(MotionEvent.ACTION_UP,t_word);
				break;
			case "down":
				touch(MotionEvent.ACTION_DOWN,t_word);
				break;
			case "up":
				touch(MotionEvent.ACTION_UP,t_word);
				break;
			case "key":
				// Any key name other than "space" sends Escape.
				key(t_word[1].equals("space") ? KeyEvent.KEYCODE_SPACE : KeyEvent.KEYCODE_ESCAPE);
				break;
			case "back":
				key(KeyEvent.KEYCODE_BACK);
				break;
			case "wait":
				for(int t_n=Integer.parseInt(t_word[1]);t_n>0;t_n-=1){
					// As in the tests, each idle advances just to the next due update, so one
					// update runs before each draw.
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long)m_activity.m_next-SystemClock.uptimeMillis()));
					t_view.draw(new Canvas(t_frame));
				}
				break;
			case "shot":
				// A fresh frame is drawn before saving, so the shot shows the state after the
				// latest command.
				t_view.draw(new Canvas(t_frame));
				try(FileOutputStream t_out=new FileOutputStream(t_word[1])){
					t_frame.compress(Bitmap.CompressFormat.PNG,100,t_out);
				}
				System.out.println("shot "+t_word[1]);
				break;
			}
			// getNextStartedActivity consumes the intent, so each opened URL is printed once.
			Intent t_opened=shadowOf(m_activity).getNextStartedActivity();
			if(t_opened!=null){
				System.out.println("opened "+t_opened.getData());
			}
			if(m_activity.isFinishing()){
				System.out.println("the app finishes");
				break;
			}
		}
	}
	void touch(int t_action,String[] t_word){
		// A tap or down without coordinates reuses the last position, as up always does; before
		// any position is given, that is 0,0.
		if(t_word.length>2){
			m_x=Float.parseFloat(t_word[1]);
			m_y=Float.parseFloat(t_word[2]);
		}
		m_activity.m_view.dispatchTouchEvent(MotionEvent.obtain(0,SystemClock.uptimeMillis(),t_action,m_x,m_y,0));
	}
	void key(int t_code){
		m_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,t_code));
		m_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,t_code));
	}
}
