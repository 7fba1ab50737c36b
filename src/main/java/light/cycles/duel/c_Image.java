package light.cycles.duel;

import android.graphics.Bitmap;

/**
 * Frames cut the surface's width into equal cells; flags 1 puts the handle at a cell's centre.
 */
class c_Image{
	static int m_DefaultFlags=0;
	Bitmap m_surface=null;
	int m_width=0;
	int m_height=0;
	float m_handleX=.0f;
	float m_handleY=.0f;
	public final c_Image m_Image_new(Bitmap t_surface,int t_frames,int t_flags){
		m_surface=t_surface;
		m_width=t_surface.getWidth()/t_frames;
		m_height=t_surface.getHeight();
		if((t_flags&1)!=0){
			m_handleX=m_width/2.0f;
			m_handleY=m_height/2.0f;
		}
		return this;
	}
	public final int p_Width(){
		return m_width;
	}
	public final int p_Height(){
		return m_height;
	}
}
