/*
 * Immediate-mode drawing over gxtkGraphics. A shared c_GraphicsContext holds the current 2D affine
 * matrix (ix,iy,jx,jy,tx,ty) and a dirty flag; transforms compose into it, and each draw calls
 * p_Validate before handing coordinates to the render device. Colour and alpha go straight to the
 * device. The activity's onDraw calls g__BeginRender before OnRender, so matrix, colour, alpha and
 * scissor start from the same state every frame.
 */
package light.cycles.duel;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class bb_graphics{
	static c_GraphicsContext g_context=new c_GraphicsContext().m_GraphicsContext_new();
	static gxtkGraphics g_renderDevice=new gxtkGraphics();
	public static c_Image g_LoadImage(String t_path,int t_frameCount,int t_flags){
		Bitmap t_surface=g_renderDevice.LoadSurface(t_path);
		// A missing or undecodable asset gives null rather than an exception, so callers must
		// check before drawing.
		if(t_surface==null){
			return null;
		}
		return new c_Image().m_Image_new(t_surface,t_frameCount,t_flags);
	}
	// The host starts each frame here: identity matrix, white, alpha 1, the whole device as scissor.
	static void g__BeginRender(Canvas t_canvas){
		g_renderDevice.BeginRender(t_canvas);
		g_context.m_ix=1.0f;
		g_context.m_iy=.0f;
		g_context.m_jx=.0f;
		g_context.m_jy=1.0f;
		g_context.m_tx=.0f;
		g_context.m_ty=.0f;
		g_context.m_matDirty=1;
		g_SetColor(255.0f,255.0f,255.0f);
		g_SetAlpha(1.0f);
		// The scissor uses the view's size in device pixels, not virtual units; the device's
		// SetScissor drops back to the frame's saved base before it clips.
		g_SetScissor(.0f,.0f,bb_app.g_DeviceWidth(),bb_app.g_DeviceHeight());
	}
	public static int g_SetColor(float t_r,float t_g,float t_b){
		g_renderDevice.SetColor(t_r,t_g,t_b);
		return 0;
	}
	public static int g_SetAlpha(float t_alpha){
		g_renderDevice.SetAlpha(t_alpha);
		return 0;
	}
	public static int g_SetScissor(float t_x,float t_y,float t_width,float t_height){
		g_renderDevice.SetScissor(t_x,t_y,t_width,t_height);
		return 0;
	}
	public static int g_Cls(float t_r,float t_g,float t_b){
		g_renderDevice.Cls(t_r,t_g,t_b);
		return 0;
	}
	// Composes onto the context's matrix: the new transform acts first, in current units.
	public static int g_Transform(float t_ix,float t_iy,float t_jx,float t_jy,float t_tx,float t_ty){
		c_GraphicsContext t_c=g_context;
		float t_ix2=t_c.m_ix*t_ix+t_c.m_jx*t_iy;
		float t_iy2=t_c.m_iy*t_ix+t_c.m_jy*t_iy;
		float t_jx2=t_c.m_ix*t_jx+t_c.m_jx*t_jy;
		float t_jy2=t_c.m_iy*t_jx+t_c.m_jy*t_jy;
		// The offset is the given translation mapped by the current linear part, plus the current
		// offset. Example: after Scale(2,2), Translate(10,5) gives tx=20 and ty=10.
		t_c.m_tx=t_c.m_ix*t_tx+t_c.m_jx*t_ty+t_c.m_tx;
		t_c.m_ty=t_c.m_iy*t_tx+t_c.m_jy*t_ty+t_c.m_ty;
		// The linear part is written back only after tx and ty are computed, because those still
		// need the old ix..jy values.
		t_c.m_ix=t_ix2;
		t_c.m_iy=t_iy2;
		t_c.m_jx=t_jx2;
		t_c.m_jy=t_jy2;
		t_c.m_matDirty=1;
		return 0;
	}
	public static int g_Scale(float t_x,float t_y){
		return g_Transform(t_x,.0f,.0f,t_y,.0f,.0f);
	}
	public static int g_Translate(float t_x,float t_y){
		return g_Transform(1.0f,.0f,.0f,1.0f,t_x,t_y);
	}
	public static int g_DrawRect(float t_x,float t_y,float t_w,float t_h){
		g_context.p_Validate();
		g_renderDevice.DrawRect(t_x,t_y,t_w,t_h);
		return 0;
	}
	public static int g_DrawImage(c_Image t_image,float t_x,float t_y,int t_frame){
		g_context.p_Validate();
		// Frame N's cell starts at N*width in the surface, and the handle is subtracted so the
		// handle lands on (x,y). Example: with a 64-wide cell and handle 32,32, frame 2 drawn at
		// 100,100 copies source x 128..192 to 68,68.
		g_renderDevice.DrawSurface(t_image.m_surface,t_x-t_image.m_handleX,t_y-t_image.m_handleY,t_frame*t_image.m_width,t_image.m_width,t_image.m_height);
		return 0;
	}
	// Draws rotated by t_rotation degrees and scaled about the image's handle at t_x,t_y.
	public static int g_DrawImage2(c_Image t_image,float t_x,float t_y,float t_rotation,float t_scaleX,float t_scaleY,int t_frame){
		c_GraphicsContext t_c=g_context;
		// The current matrix is saved in the context's stack at the stack pointer, without moving
		// the pointer, and is restored after the draw so the rotation doesn't carry over to later
		// draws.
		float[] t_stack=t_c.m_matrixStack;
		int t_sp=t_c.m_matrixSp;
		t_stack[t_sp]=t_c.m_ix;
		t_stack[t_sp+1]=t_c.m_iy;
		t_stack[t_sp+2]=t_c.m_jx;
		t_stack[t_sp+3]=t_c.m_jy;
		t_stack[t_sp+4]=t_c.m_tx;
		t_stack[t_sp+5]=t_c.m_ty;
		float t_cos=(float)Math.cos(Math.toRadians(t_rotation));
		float t_sin=(float)Math.sin(Math.toRadians(t_rotation));
		// This translates to (x,y) and then rotates and scales, so the image turns about its
		// handle. Example: a rotation of 90 gives cos 0 and sin 1, so i becomes (0,-sx) and j
		// becomes (sy,0).
		g_Transform(t_cos*t_scaleX,-t_sin*t_scaleX,t_sin*t_scaleY,t_cos*t_scaleY,t_x,t_y);
		g_DrawImage(t_image,.0f,.0f,t_frame);
		t_c.m_ix=t_stack[t_sp];
		t_c.m_iy=t_stack[t_sp+1];
		t_c.m_jx=t_stack[t_sp+2];
		t_c.m_jy=t_stack[t_sp+3];
		t_c.m_tx=t_stack[t_sp+4];
		t_c.m_ty=t_stack[t_sp+5];
		// The restored matrix is flagged dirty, as after every other matrix change.
		t_c.m_matDirty=1;
		return 0;
	}
}
