/*
 * The render device over a Canvas. BeginRender saves the canvas and keeps that save count as a
 * base, SetScissor returns to the base before clipping again, and EndRender restores it, so no
 * clip outlasts a frame. Colour and alpha are stored and applied on each draw; rectangles and
 * bitmaps are drawn under m_matrix inside their own save and restore.
 */
package light.cycles.duel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import java.io.IOException;
import java.io.InputStream;

/**
 * Native glue: the render device over the Android Canvas that the game view hands on each frame.
 * Draws go through the matrix; the scissor and Cls are in device pixels.
 */
class gxtkGraphics{
	Canvas m_canvas=null;
	int m_base=0;
	Matrix m_matrix=new Matrix();
	Paint m_paint=new Paint(Paint.FILTER_BITMAP_FLAG);
	int m_color=Color.WHITE;
	int m_alpha=255;
	public Bitmap LoadSurface(String t_path){
		try(InputStream t_in=BBActivity.g_activity.getAssets().open(t_path)){
			return BitmapFactory.decodeStream(t_in);
		}catch(IOException t_e){
			return null;
		}
	}
	public void BeginRender(Canvas t_canvas){
		m_canvas=t_canvas;
		m_base=t_canvas.save();
	}
	public void EndRender(){
		m_canvas.restoreToCount(m_base);
	}
	public void SetMatrix(float t_ix,float t_iy,float t_jx,float t_jy,float t_tx,float t_ty){
		// Android's Matrix takes row-major values, so the context's columns become x' = ix*x +
		// jx*y + tx and y' = iy*x + jy*y + ty.
		m_matrix.setValues(new float[]{t_ix,t_jx,t_tx,t_iy,t_jy,t_ty,0,0,1});
	}
	public void SetColor(float t_r,float t_g,float t_b){
		m_color=Color.rgb((int)t_r,(int)t_g,(int)t_b);
	}
	public void SetAlpha(float t_alpha){
		// Truncation turns alpha 1.0 into 255 and 0.5 into 127.
		m_alpha=(int)(t_alpha*255.0f);
	}
	public void SetScissor(float t_x,float t_y,float t_width,float t_height){
		m_canvas.restoreToCount(m_base);
		// Because restoreToCount drops back to the base, a new scissor replaces the old one rather
		// than narrowing it.
		m_canvas.save();
		m_canvas.clipRect(t_x,t_y,t_x+t_width,t_y+t_height);
	}
	public void Cls(float t_r,float t_g,float t_b){
		m_canvas.drawRGB((int)t_r,(int)t_g,(int)t_b);
	}
	public void DrawRect(float t_x,float t_y,float t_w,float t_h){
		m_paint.setColorFilter(null);
		m_paint.setColor(m_color);
		m_paint.setAlpha(m_alpha);
		m_canvas.save();
		m_canvas.concat(m_matrix);
		m_canvas.drawRect(t_x,t_y,t_x+t_w,t_y+t_h,m_paint);
		m_canvas.restore();
	}
	// Draws the cell at t_srcX of the surface, tinted by the colour.
	public void DrawSurface(Bitmap t_surface,float t_x,float t_y,int t_srcX,int t_w,int t_h){
		// A LightingColorFilter multiplies each channel by the colour, so white leaves the bitmap
		// unchanged; DrawRect clears the filter again before filling.
		m_paint.setColorFilter(new LightingColorFilter(m_color,0));
		m_paint.setAlpha(m_alpha);
		m_canvas.save();
		m_canvas.concat(m_matrix);
		m_canvas.drawBitmap(t_surface,new Rect(t_srcX,0,t_srcX+t_w,t_h),new RectF(t_x,t_y,t_x+t_w,t_y+t_h),m_paint);
		m_canvas.restore();
	}
}
