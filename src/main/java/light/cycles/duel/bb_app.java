/*
 * Static host services the game calls: the update rate that the activity's loop reads, the view's
 * size in pixels, opening a URL through an ACTION_VIEW intent, and finishing the activity.
 */
package light.cycles.duel;

import android.content.Intent;
import android.net.Uri;

class bb_app{
	static c_App g__app;
	static int g__updateRate;
	public static int g_SetUpdateRate(int t_hertz){
		// The host runs OnUpdate t_hertz times a second.
		g__updateRate=t_hertz;
		return 0;
	}
	public static int g_DeviceWidth(){
		return BBActivity.g_activity.m_view.getWidth();
	}
	public static int g_DeviceHeight(){
		return BBActivity.g_activity.m_view.getHeight();
	}
	public static int g_OpenUrl(String t_url){
		BBActivity.g_activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(t_url)));
		return 0;
	}
	public static int g_EndApp(){
		BBActivity.g_activity.finish();
		return 0;
	}
}
