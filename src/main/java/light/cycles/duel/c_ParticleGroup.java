/*
 * Keeps a fixed-capacity pool of moving, tinted image particles as parallel arrays, where index i
 * across every array describes one particle and only the first m_aliveParticles slots are live.
 * AddParticle appends at the live count, RemoveParticle fills a hole by moving the last live
 * particle into it, Update moves each particle by its speed and culls those flagged to die off
 * screen, and Render draws the live ones.
 */
package light.cycles.duel;

class c_ParticleGroup{
	c_Image[] m_particleImage = new c_Image[0];
	float[] m_x = bb_std_lang.emptyFloatArray;
	float[] m_y = bb_std_lang.emptyFloatArray;
	int[] m_r = bb_std_lang.emptyIntArray;
	int[] m_g = bb_std_lang.emptyIntArray;
	int[] m_b = bb_std_lang.emptyIntArray;
	float[] m_speedX = bb_std_lang.emptyFloatArray;
	float[] m_speedY = bb_std_lang.emptyFloatArray;
	boolean[] m_dieOffScreen = bb_std_lang.emptyBoolArray;
	int m_aliveParticles = 0;
	/**
	 * Every array gets the same length, which is the capacity; AddParticle measures room with the
	 * length of m_x alone.
	 */
	public final c_ParticleGroup m_ParticleGroup_new(int t_maxParticles){
		m_particleImage = new c_Image[t_maxParticles];
		m_x = new float[t_maxParticles];
		m_y = new float[t_maxParticles];
		m_r = new int[t_maxParticles];
		m_g = new int[t_maxParticles];
		m_b = new int[t_maxParticles];
		m_speedX = new float[t_maxParticles];
		m_speedY = new float[t_maxParticles];
		m_dieOffScreen = new boolean[t_maxParticles];
		return this;
	}
	/**
	 * When the pool is full, the particle is dropped without notice.
	 */
	public final void p_AddParticle(c_Image t_particleImage,float t__x,float t__y,float t__speedX,float t__speedY,int t_R,int t_G,int t_B,boolean t__dieOffScreen){
		if(m_aliveParticles<bb_std_lang.length(m_x)){
			m_particleImage[m_aliveParticles]=t_particleImage;
			m_x[m_aliveParticles]=t__x;
			m_y[m_aliveParticles]=t__y;
			m_r[m_aliveParticles]=t_R;
			m_g[m_aliveParticles]=t_G;
			m_b[m_aliveParticles]=t_B;
			m_speedX[m_aliveParticles]=t__speedX;
			m_speedY[m_aliveParticles]=t__speedY;
			m_dieOffScreen[m_aliveParticles]=t__dieOffScreen;
			m_aliveParticles+=1;
		}
	}
	/**
	 * Swap-with-last removal keeps the live slots packed but reorders them: with three alive,
	 * removing index 0 copies slot 2 into slot 0 and the count becomes 2.
	 */
	public final void p_RemoveParticle(int t_index){
		m_aliveParticles-=1;
		m_particleImage[t_index]=m_particleImage[m_aliveParticles];
		m_x[t_index]=m_x[m_aliveParticles];
		m_y[t_index]=m_y[m_aliveParticles];
		m_r[t_index]=m_r[m_aliveParticles];
		m_g[t_index]=m_g[m_aliveParticles];
		m_b[t_index]=m_b[m_aliveParticles];
		m_speedX[t_index]=m_speedX[m_aliveParticles];
		m_speedY[t_index]=m_speedY[m_aliveParticles];
		m_dieOffScreen[t_index]=m_dieOffScreen[m_aliveParticles];
	}
	public final void p_Update(){
		for(int t_i=0;t_i<m_aliveParticles;t_i=t_i+1){
			m_x[t_i]+=m_speedX[t_i];
			m_y[t_i]+=m_speedY[t_i];
			if(m_dieOffScreen[t_i]){
				// A particle is culled once its position passes more than half its image size
				// beyond any device edge.
				if(m_x[t_i]<0-m_particleImage[t_i].p_Width()/2 || m_x[t_i]>bb_app.g_DeviceWidth()+m_particleImage[t_i].p_Width()/2 || m_y[t_i]<0-m_particleImage[t_i].p_Height()/2 || m_y[t_i]>bb_app.g_DeviceHeight()+m_particleImage[t_i].p_Height()/2){
					p_RemoveParticle(t_i);
					// The slot now holds the particle moved in from the end, so the index steps
					// back to process it on the next pass.
					t_i-=1;
				}
			}
		}
	}
	public final void p_Render(){
		for(int t_i=0;t_i<m_aliveParticles;t_i=t_i+1){
			// The tint is set per particle before each draw because the colour persists across
			// draws.
			bb_graphics.g_SetColor(m_r[t_i],m_g[t_i],m_b[t_i]);
			bb_graphics.g_DrawImage(m_particleImage[t_i],m_x[t_i],m_y[t_i],0);
		}
	}
}
