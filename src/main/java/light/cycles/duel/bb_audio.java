/*
 * Plays sounds and music from the app's assets. Sounds go through the shared SoundPool, with one
 * stream id kept per channel; music is a single MediaPlayer that each new track replaces.
 */
package light.cycles.duel;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import java.io.IOException;

class bb_audio{
	static int[] g__channels=new int[32];
	static MediaPlayer g__music=null;
	public static c_Sound g_LoadSound(String t_path){
		return new c_Sound().m_Sound_new(new gxtkSample().Load(t_path));
	}
	public static int g_PlaySound(c_Sound t_sound,int t_channel,int t_flags){
		// A channel plays one sound at a time; flags 1 loops.
		gxtkSample.g_pool.stop(g__channels[t_channel]);
		// The loop count -(flags&1) is -1, which loops forever, when bit 1 is set, and 0, which
		// plays once, otherwise; the stream id is kept so the next play on this channel can stop
		// it.
		g__channels[t_channel]=gxtkSample.g_pool.play(t_sound.m_sample.m_sound,1.0f,1.0f,0,-(t_flags&1),1.0f);
		return 0;
	}
	public static int g_PlayMusic(String t_path,int t_flags){
		// Releasing the old player first means at most one track plays; if the asset can't be
		// opened, the slot stays null and -1 is returned.
		g_StopMusic();
		try(AssetFileDescriptor t_fd=BBActivity.g_activity.getAssets().openFd(t_path)){
			g__music=new MediaPlayer();
			g__music.setDataSource(t_fd.getFileDescriptor(),t_fd.getStartOffset(),t_fd.getLength());
			g__music.setLooping((t_flags&1)!=0);
			g__music.prepare();
			g__music.start();
		}catch(IOException t_e){
			bb_std_lang.print("Can't play music "+t_path);
			return -1;
		}
		return 0;
	}
	public static int g_StopMusic(){
		if(g__music!=null){
			g__music.release();
			g__music=null;
		}
		return 0;
	}
}
