/*
 * Maps a fixed virtual resolution onto the device screen with uniform scaling, centred borders, an
 * extra zoom factor and scissor clipping, and converts touch positions back into virtual
 * coordinates. UpdateVirtualDisplay recomputes the scale and borders only when the device size or
 * zoom has changed, then clears the screen and sets scissor, scale and translation. The touch
 * methods divide by m_multi, which only UpdateVirtualDisplay sets, so it must run first.
 */
package light.cycles.duel;

class c_VirtualDisplay{
	static c_VirtualDisplay m_Display;
	float m_vwidth=.0f;
	float m_vheight=.0f;
	float m_vzoom=.0f;
	float m_lastvzoom=.0f;
	float m_vratio=.0f;
	float m_multi=.0f;
	int m_lastdevicewidth=0;
	int m_lastdeviceheight=0;
	int m_device_changed=0;
	float m_fdw=.0f;
	float m_fdh=.0f;
	float m_dratio=.0f;
	float m_heightborder=.0f;
	float m_widthborder=.0f;
	int m_zoom_changed=0;
	float m_realx=.0f;
	float m_realy=.0f;
	float m_offx=.0f;
	float m_offy=.0f;
	float m_sx=.0f;
	float m_sw=.0f;
	float m_sy=.0f;
	float m_sh=.0f;
	float m_scaledw=.0f;
	float m_scaledh=.0f;
	float m_vxoff=.0f;
	float m_vyoff=.0f;
	public final c_VirtualDisplay m_VirtualDisplay_new(int t_width,int t_height,float t_zoom){
		m_vwidth=t_width;
		m_vheight=t_height;
		m_vzoom=t_zoom;
		// Starting the last zoom one above the real zoom guarantees the first update sees a zoom
		// change.
		m_lastvzoom=m_vzoom+1.0f;
		m_vratio=m_vheight/m_vwidth;
		// The static m_Display refers to the most recently constructed display.
		m_Display=this;
		return this;
	}
	public final c_VirtualDisplay m_VirtualDisplay_new2(){
		return this;
	}
	public final float p_VTouchX(int t_index,boolean t_limit){
		float t_touchoffset=bb_input.g_TouchX(t_index)-bb_app.g_DeviceWidth()*0.5f;
		// The touch offset from the device centre is divided by scale and zoom, then added to the
		// virtual centre.
		float t_x=bb_autofit.g_VDeviceWidth()*0.5f+t_touchoffset/m_multi/m_vzoom;
		// With limit set, the result is clamped to the range from 0 to width minus one.
		if(t_limit){
			float t_widthlimit=m_vwidth-1.0f;
			if(t_x>0.0f){
				if(!(t_x<t_widthlimit)){
					t_x=t_widthlimit;
				}
			}else{
				t_x=0.0f;
			}
		}
		return t_x;
	}
	public final float p_VTouchY(int t_index,boolean t_limit){
		float t_touchoffset=bb_input.g_TouchY(t_index)-bb_app.g_DeviceHeight()*0.5f;
		float t_y=bb_autofit.g_VDeviceHeight()*0.5f+t_touchoffset/m_multi/m_vzoom;
		if(t_limit){
			float t_heightlimit=m_vheight-1.0f;
			if(t_y>0.0f){
				if(!(t_y<t_heightlimit)){
					t_y=t_heightlimit;
				}
			}else{
				t_y=0.0f;
			}
		}
		return t_y;
	}
	public final int p_UpdateVirtualDisplay(boolean t_zoomborders,boolean t_keepborders){
		// Both last sizes start at 0, so the first call with a non-zero device size counts as a
		// change.
		if(bb_app.g_DeviceWidth()!=m_lastdevicewidth || bb_app.g_DeviceHeight()!=m_lastdeviceheight){
			m_lastdevicewidth=bb_app.g_DeviceWidth();
			m_lastdeviceheight=bb_app.g_DeviceHeight();
			m_device_changed=1;
		}
		if(m_device_changed!=0){
			m_fdw=bb_app.g_DeviceWidth();
			m_fdh=bb_app.g_DeviceHeight();
			m_dratio=m_fdh/m_fdw;
			// Whichever axis is relatively tighter sets the scale and the other gets equal
			// borders: a 640x480 virtual screen on a 1280x1024 device has ratios 0.75 and 0.8, so
			// m_multi is 2 and the top and bottom borders are (1024-960)/2 = 32.
			if(m_dratio>m_vratio){
				m_multi=m_fdw/m_vwidth;
				m_heightborder=(m_fdh-m_vheight*m_multi)*0.5f;
				m_widthborder=0.0f;
			}else{
				m_multi=m_fdh/m_vheight;
				m_widthborder=(m_fdw-m_vwidth*m_multi)*0.5f;
				m_heightborder=0.0f;
			}
		}
		if(m_vzoom!=m_lastvzoom){
			m_lastvzoom=m_vzoom;
			m_zoom_changed=1;
		}
		if(m_zoom_changed!=0 || m_device_changed!=0){
			if(t_zoomborders){
				m_realx=m_vwidth*m_vzoom*m_multi;
				m_realy=m_vheight*m_vzoom*m_multi;
				m_offx=(m_fdw-m_realx)*0.5f;
				m_offy=(m_fdh-m_realy)*0.5f;
				// When keeping borders, the scissor inset is the larger of the zoom offset and the
				// letterbox border on each axis, so zooming out never draws into the borders.
				if(t_keepborders){
					if(m_offx<m_widthborder){
						m_sx=m_widthborder;
						m_sw=m_fdw-m_widthborder*2.0f;
					}else{
						m_sx=m_offx;
						m_sw=m_fdw-m_offx*2.0f;
					}
					if(m_offy<m_heightborder){
						m_sy=m_heightborder;
						m_sh=m_fdh-m_heightborder*2.0f;
					}else{
						m_sy=m_offy;
						m_sh=m_fdh-m_offy*2.0f;
					}
				}else{
					m_sx=m_offx;
					m_sw=m_fdw-m_offx*2.0f;
					m_sy=m_offy;
					m_sh=m_fdh-m_offy*2.0f;
				}
				m_sx=bb_math.g_Max2(0.0f,m_sx);
				m_sy=bb_math.g_Max2(0.0f,m_sy);
				m_sw=bb_math.g_Min2(m_sw,m_fdw);
				m_sh=bb_math.g_Min2(m_sh,m_fdh);
			}else{
				m_sx=bb_math.g_Max2(0.0f,m_widthborder);
				m_sy=bb_math.g_Max2(0.0f,m_heightborder);
				m_sw=bb_math.g_Min2(m_fdw-m_widthborder*2.0f,m_fdw);
				m_sh=bb_math.g_Min2(m_fdh-m_heightborder*2.0f,m_fdh);
			}
			m_scaledw=m_vwidth*m_multi*m_vzoom;
			m_scaledh=m_vheight*m_multi*m_vzoom;
			m_vxoff=(m_fdw-m_scaledw)*0.5f;
			m_vyoff=(m_fdh-m_scaledh)*0.5f;
			// The centring offsets are turned into virtual units because the translation is
			// applied after scaling.
			m_vxoff=m_vxoff/m_multi/m_vzoom;
			m_vyoff=m_vyoff/m_multi/m_vzoom;
			m_device_changed=0;
			m_zoom_changed=0;
		}
		// The whole screen is cleared to black before the scissor is narrowed, so the borders stay
		// black.
		bb_graphics.g_SetScissor(0.0f,0.0f,bb_app.g_DeviceWidth(),bb_app.g_DeviceHeight());
		bb_graphics.g_Cls(0.0f,0.0f,0.0f);
		bb_graphics.g_SetScissor(m_sx,m_sy,m_sw,m_sh);
		bb_graphics.g_Scale(m_multi*m_vzoom,m_multi*m_vzoom);
		// A zoom of zero skips the translation, whose offsets were divided by that zoom.
		if(m_vzoom!=0.0f){
			bb_graphics.g_Translate(m_vxoff,m_vyoff);
		}
		return 0;
	}
}
