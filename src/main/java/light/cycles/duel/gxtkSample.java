package light.cycles.duel;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import java.io.IOException;

/**
 * Native glue: one sound from the app's assets in Android's SoundPool. Playing does not wait for
 * the load to be reported.
 */
class gxtkSample{
	static SoundPool g_pool=new SoundPool.Builder().setMaxStreams(32).build();
	int m_sound=0;
	public final gxtkSample Load(String t_path){
		try(AssetFileDescriptor t_fd=BBActivity.g_activity.getAssets().openFd(t_path)){
			m_sound=g_pool.load(t_fd,1);
		}catch(IOException t_e){
			bb_std_lang.print("Can't load sound "+t_path);
		}
		return this;
	}
}
