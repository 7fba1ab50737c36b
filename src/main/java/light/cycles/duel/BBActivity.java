package light.cycles.duel;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * The Android start: the launcher Activity makes the game, runs its updates at the update rate
 * and hands the view's drawing, touches, keys and Back on to it.
 */
public class BBActivity extends Activity implements Runnable{
	static BBActivity g_activity;
	View m_view;
	Handler m_handler=new Handler(Looper.getMainLooper());
	double m_next;
	@Override
	protected void onCreate(Bundle t_state){
		super.onCreate(t_state);
		g_activity=this;
		m_view=new View(this){
			@Override
			protected void onDraw(Canvas t_canvas){
				bb_graphics.g__BeginRender(t_canvas);
				bb_app.g__app.p_OnRender();
				bb_graphics.g_renderDevice.EndRender();
			}
			@Override
			public boolean onTouchEvent(MotionEvent t_event){
				return bb_input.g__OnTouch(t_event);
			}
		};
		setContentView(m_view);
		new c_Game().m_Game_new();
		bb_app.g__app.p_OnCreate();
		m_next=SystemClock.uptimeMillis();
		m_handler.post(this);
	}
	// One update, then a redraw; the next update is due 1/rate seconds after this one was.
	public void run(){
		bb_app.g__app.p_OnUpdate();
		bb_input.g__EndUpdate();
		m_view.invalidate();
		m_next+=1000.0/bb_app.g__updateRate;
		m_handler.postAtTime(this,(long)m_next);
	}
	@Override
	public boolean onKeyDown(int t_code,KeyEvent t_event){
		int t_key=t_code==KeyEvent.KEYCODE_ESCAPE ? 27 : t_code==KeyEvent.KEYCODE_SPACE ? 32 : 0;
		if(t_key==0){
			return super.onKeyDown(t_code,t_event);
		}
		bb_input.g__keyHits[t_key]+=1;
		return true;
	}
	@Override
	public void onBackPressed(){
		bb_app.g__app.p_OnBack();
	}
	@Override
	protected void onDestroy(){
		m_handler.removeCallbacks(this);
		bb_audio.g_StopMusic();
		super.onDestroy();
	}
}
