/*
 * A thin static front for one virtual display: SetVirtualDisplay builds a c_VirtualDisplay, and
 * every other call goes through c_VirtualDisplay.m_Display, which must be set before any of them
 * runs.
 */
package light.cycles.duel;

class bb_autofit{
	public static int g_SetVirtualDisplay(int t_width,int t_height,float t_zoom){
		new c_VirtualDisplay().m_VirtualDisplay_new(t_width,t_height,t_zoom);
		return 0;
	}
	public static int g_UpdateVirtualDisplay(boolean t_zoomborders,boolean t_keepborders){
		return c_VirtualDisplay.m_Display.p_UpdateVirtualDisplay(t_zoomborders,t_keepborders);
	}
	public static float g_VTouchX(int t_index,boolean t_limit){
		return c_VirtualDisplay.m_Display.p_VTouchX(t_index,t_limit);
	}
	public static float g_VTouchY(int t_index,boolean t_limit){
		return c_VirtualDisplay.m_Display.p_VTouchY(t_index,t_limit);
	}
	public static float g_VDeviceWidth(){
		return c_VirtualDisplay.m_Display.m_vwidth;
	}
	public static float g_VDeviceHeight(){
		return c_VirtualDisplay.m_Display.m_vheight;
	}
}
