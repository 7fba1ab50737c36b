/*
 * Runs a two-player light-cycle duel as a frame-driven state machine. OnCreate loads images and
 * sounds and enters the promo screen, OnUpdate advances the current state each tick, and OnRender
 * draws it. During play, both cycles move four pixels per frame on an 800x1232 virtual display,
 * and both positions are appended to a shared trail list every frame. Play ends when either cycle
 * lands on an earlier trail cell or leaves the border. The static position, speed and crash arrays
 * carry that outcome into the result screen, and state changes go through p_switchToState, which
 * resets counters, the trail and the music.
 */
package light.cycles.duel;

class c_Game extends c_App{
	AdmobInterstitial m_admobi=null;
	BBAdmob m_admob=null;
	c_Image m_fControlThumb=null;
	c_Image m_fPlayField=null;
	c_Image m_fTitlescreen=null;
	c_Image m_fAdvertisement=null;
	c_Image m_fRedwins=null;
	c_Image m_fGreenwins=null;
	c_Image m_fnowinner=null;
	c_Image m_fTwoplayers=null;
	c_Image m_fSpeed=null;
	int m_numParticles=0;
	String m_particleImagePath="";
	String m_music="";
	String m_humm="";
	/**
	 * Trail of c_Block entries, one per play frame, each holding both players' positions;
	 * collision checks and p_drawLines both walk it.
	 */
	c_List m_blocklist=null;
	public final c_Game m_Game_new(){
		super.m_App_new();
		return this;
	}
	public final void p_loadGraphics(){
		m_fControlThumb=bb_graphics.g_LoadImage("thumb.png",2,c_Image.m_DefaultFlags);
		m_fPlayField=bb_graphics.g_LoadImage("playfield3.jpg",1,c_Image.m_DefaultFlags);
		m_fTitlescreen=bb_graphics.g_LoadImage("titlescreen.png",1,c_Image.m_DefaultFlags);
		m_fAdvertisement=bb_graphics.g_LoadImage("advertisement.jpg",1,c_Image.m_DefaultFlags);
		m_fRedwins=bb_graphics.g_LoadImage("red_wins.png",1,1);
		m_fGreenwins=bb_graphics.g_LoadImage("green_wins.png",1,1);
		m_fnowinner=bb_graphics.g_LoadImage("no_winner.png",1,1);
		m_fTwoplayers=bb_graphics.g_LoadImage("2players.png",1,1);
		m_fSpeed=bb_graphics.g_LoadImage("speed.png",1,c_Image.m_DefaultFlags);
	}
	/**
	 * Passed as the layout argument to ShowAdView when the title screen is entered.
	 */
	int m_layout=5;
	int m_fState=0;
	/**
	 * Shared loop index for scanning touch slots 0 to 31.
	 */
	int m_fI=0;
	c_ParticleGroup m_particles=null;
	static int m_gCounter;
	static int m_UPDATE_RATE=60;
	/**
	 * Per-player crash counts for the current frame, using indices 1 and 2; a nonzero value means
	 * that player hit a trail cell or the border.
	 */
	static int[] m_GPlayerC=new int[3];
	static int[] m_gPlayerX=new int[3];
	static int[] m_gPlayerY=new int[3];
	/**
	 * Per-frame speeds; the start values and every turn keep exactly one of SX and SY at zero and
	 * the other at plus or minus 4.
	 */
	static int[] m_gPlayerSX=new int[3];
	static int[] m_gPlayerSY=new int[3];
	/**
	 * Frames spent on the result screen, used to delay restart input.
	 */
	static int m_gCount;
	/**
	 * Frames of particle emission so far, capped at 50 on the result screen.
	 */
	static int m_gParticleCount;
	static int m_fFingerX;
	static int m_fFingerY;
	static c_Image m_gParticleImage;
	static int m_fTouching;
	static int m_fbTouching;
	static c_Sound m_turn;
	static c_Sound m_explosion;
	int m_playcount=0;
	/**
	 * Spin angle for the rotating overlay image, advanced once per update.
	 */
	static float m_fDirection;
	/**
	 * Frames the title screen waits before accepting input.
	 */
	static int m_pauze;
	// States: 0 = title, 1 = playing, 2 = crash/result, 4 = promo screen
	public final void p_switchToState(int t_state){
		// Clearing these counters and touch flags keeps a touch from the previous screen from
		// carrying into the new one.
		m_gCount=0;
		m_fTouching=0;
		m_fbTouching=0;
		switch(t_state){
		case 0:
			m_admob.ShowAdView(1,m_layout);
			m_pauze=50;
			// Entering the title screen discards the trail so no old lines remain for the next
			// game.
			m_blocklist.p_Clear();
			bb_audio.g_StopMusic();
			bb_audio.g_PlayMusic(m_humm,1);
			break;
		case 1:
			m_blocklist.p_Clear();
			bb_audio.g_StopMusic();
			bb_audio.g_PlayMusic(m_music,1);
			m_gParticleCount=0;
			// The players start at mid-width facing each other: player 1 at y=100 moving down,
			// player 2 at y=1032 moving up. Every start coordinate is a multiple of 4 and every
			// speed is plus or minus 4, so positions stay on a 4-pixel grid and the exact equality
			// test against trail cells can match.
			m_gPlayerX[1]=400;
			m_gPlayerY[1]=100;
			m_gPlayerSX[1]=0;
			m_gPlayerSY[1]=4;
			m_gPlayerX[2]=400;
			m_gPlayerY[2]=1032;
			m_gPlayerSX[2]=0;
			m_gPlayerSY[2]=-4;
			break;
		case 2:
			bb_audio.g_StopMusic();
			break;
		}
		// Assigned after the switch; state 4 has no case, so entering it only sets this value and
		// the resets above.
		m_fState=t_state;
	}
	public final int p_OnCreate(){
		bb_app.g_SetUpdateRate(m_UPDATE_RATE);
		// All touch zones, start positions and borders below are in these 800x1232 virtual units.
		bb_autofit.g_SetVirtualDisplay(800,1232,1.0f);
		m_admobi=AdmobInterstitial.GetAdmobInterstitial("ca-app-pub-0000000000000000/0000000000");
		m_admob=BBAdmob.GetAdmob();
		p_loadGraphics();
		m_numParticles=100;
		m_particleImagePath="particle.png";
		m_gParticleImage=bb_graphics.g_LoadImage(m_particleImagePath,1,1);
		m_turn=bb_audio.g_LoadSound("turn.mp3");
		m_explosion=bb_audio.g_LoadSound("explosion.mp3");
		m_music="musicloop3.mp3";
		m_humm="humm.mp3";
		m_blocklist=new c_List().m_List_new();
		// The app starts on the promo screen, not the title.
		p_switchToState(4);
		return 0;
	}
	public final int p_OnUpdate(){
		// The angle climbs 1 per frame up to 100, then jumps to -260. Because -260 and 100 are the
		// same angle modulo 360, the spin looks continuous, with one full turn every 360 frames (6
		// s at 60 updates per second).
		if(m_fDirection>=100.0f){
			m_fDirection-=360.0f;
		}else{
			m_fDirection+=1.0f;
		}
		switch(m_fState){
		case 4:
			if(bb_input.g_KeyHit(27)!=0){
				p_switchToState(0);
			}
			m_fI=0;
			while(m_fI<32){
				if(bb_input.g_TouchHit(m_fI)!=0){
					m_fFingerX=(int)bb_autofit.g_VTouchX(m_fI,true);
					m_fFingerY=(int)bb_autofit.g_VTouchY(m_fI,true);
					bb_std_lang.print(String.valueOf(m_fFingerX)+" - "+String.valueOf(m_fFingerY));
					// A touch in the top-right box goes to the title; a touch anywhere else opens
					// the store page.
					if((m_fFingerX>653 && m_fFingerX<800 && m_fFingerY>0 && m_fFingerY<150)){
						m_pauze=50;
						p_switchToState(0);
					}else{
						bb_app.g_OpenUrl("market://details?id=com.example.lightcyclesdueltwo");
					}
				}
				m_fI+=1;
			}
			break;
		case 0:
			// Counts down the 50-frame delay set on entry before any touch or key is read.
			if(m_pauze>0){
				m_pauze-=1;
			}else{
				m_gCounter=0;
				m_fTouching=0;
				m_fI=0;
				while(m_fI<32){
					if(bb_input.g_TouchHit(m_fI)!=0){
						m_fTouching=1;
					}
					m_fI+=1;
				}
				if(bb_input.g_KeyHit(27)!=0){
					bb_std_lang.error("");
				}
				if((bb_input.g_KeyHit(32)!=0) || m_fTouching>0){
					p_switchToState(1);
				}
			}
			break;
		case 1:
			m_fI=0;
			while(m_fI<32){
				if(bb_input.g_TouchHit(m_fI)!=0){
					m_fFingerX=(int)bb_autofit.g_VTouchX(m_fI,true);
					m_fFingerY=(int)bb_autofit.g_VTouchY(m_fI,true);
					// The top-left pad turns player 1 through down, left, up, right and back to
					// down, one step per tap. For example, (0,4) becomes (-4,0).
					if((m_fFingerX>5 && m_fFingerX<155 && m_fFingerY>5 && m_fFingerY<155)){
						bb_audio.g_PlaySound(m_turn,1,0);
						if((m_gPlayerSX[1]==0) && (m_gPlayerSY[1]==4)){
							m_gPlayerSX[1]=-4;
							m_gPlayerSY[1]=0;
						}else{
							if((m_gPlayerSX[1]==-4) && (m_gPlayerSY[1]==0)){
								m_gPlayerSX[1]=0;
								m_gPlayerSY[1]=-4;
							}else{
								if((m_gPlayerSX[1]==0) && (m_gPlayerSY[1]==-4)){
									m_gPlayerSX[1]=4;
									m_gPlayerSY[1]=0;
								}else{
									if((m_gPlayerSX[1]==4) && (m_gPlayerSY[1]==0)){
										m_gPlayerSX[1]=0;
										m_gPlayerSY[1]=4;
									}
								}
							}
						}
					}
					// The top-right pad turns player 1 through the same four directions in the
					// reverse order, so (0,4) becomes (4,0).
					if((m_fFingerX>645 && m_fFingerX<795 && m_fFingerY>5 && m_fFingerY<155)){
						bb_audio.g_PlaySound(m_turn,2,0);
						if((m_gPlayerSX[1]==0) && (m_gPlayerSY[1]==4)){
							m_gPlayerSX[1]=4;
							m_gPlayerSY[1]=0;
						}else{
							if((m_gPlayerSX[1]==4) && (m_gPlayerSY[1]==0)){
								m_gPlayerSX[1]=0;
								m_gPlayerSY[1]=-4;
							}else{
								if((m_gPlayerSX[1]==0) && (m_gPlayerSY[1]==-4)){
									m_gPlayerSX[1]=-4;
									m_gPlayerSY[1]=0;
								}else{
									if((m_gPlayerSX[1]==-4) && (m_gPlayerSY[1]==0)){
										m_gPlayerSX[1]=0;
										m_gPlayerSY[1]=4;
									}
								}
							}
						}
					}
					// The bottom-right pad uses the same turn cycle for player 2 as the top-left
					// pad does for player 1.
					if((m_fFingerX>645 && m_fFingerX<795 && m_fFingerY>977 && m_fFingerY<1127)){
						bb_audio.g_PlaySound(m_turn,3,0);
						if((m_gPlayerSX[2]==0) && (m_gPlayerSY[2]==4)){
							m_gPlayerSX[2]=-4;
							m_gPlayerSY[2]=0;
						}else{
							if((m_gPlayerSX[2]==-4) && (m_gPlayerSY[2]==0)){
								m_gPlayerSX[2]=0;
								m_gPlayerSY[2]=-4;
							}else{
								if((m_gPlayerSX[2]==0) && (m_gPlayerSY[2]==-4)){
									m_gPlayerSX[2]=4;
									m_gPlayerSY[2]=0;
								}else{
									if((m_gPlayerSX[2]==4) && (m_gPlayerSY[2]==0)){
										m_gPlayerSX[2]=0;
										m_gPlayerSY[2]=4;
									}
								}
							}
						}
					}
					// The bottom-left pad reverses player 2's cycle, matching the top-right pad
					// for player 1.
					if((m_fFingerX>5 && m_fFingerX<155 && m_fFingerY>977 && m_fFingerY<1127)){
						bb_audio.g_PlaySound(m_turn,4,0);
						if((m_gPlayerSX[2]==0) && (m_gPlayerSY[2]==4)){
							m_gPlayerSX[2]=4;
							m_gPlayerSY[2]=0;
						}else{
							if((m_gPlayerSX[2]==4) && (m_gPlayerSY[2]==0)){
								m_gPlayerSX[2]=0;
								m_gPlayerSY[2]=-4;
							}else{
								if((m_gPlayerSX[2]==0) && (m_gPlayerSY[2]==-4)){
									m_gPlayerSX[2]=-4;
									m_gPlayerSY[2]=0;
								}else{
									if((m_gPlayerSX[2]==-4) && (m_gPlayerSY[2]==0)){
										m_gPlayerSX[2]=0;
										m_gPlayerSY[2]=4;
									}
								}
							}
						}
					}
				}
				m_fI+=1;
			}
			// Movement happens after the input scan, so a turn takes effect in the same frame it
			// is tapped.
			m_gPlayerX[1]=m_gPlayerX[1]+m_gPlayerSX[1];
			m_gPlayerY[1]=m_gPlayerY[1]+m_gPlayerSY[1];
			m_gPlayerX[2]=m_gPlayerX[2]+m_gPlayerSX[2];
			m_gPlayerY[2]=m_gPlayerY[2]+m_gPlayerSY[2];
			m_GPlayerC[1]=0;
			m_GPlayerC[2]=0;
			c_Enumerator t_enumerator=m_blocklist.p_ObjectEnumerator();
			while(t_enumerator.p_HasNext()){
				c_Block t_pos=t_enumerator.p_NextObject();
				// The current frame's block is not yet appended, so positions are compared only
				// with earlier cells of both trails, including the player's own.
				if((m_gPlayerX[1]==t_pos.m_X[1] && m_gPlayerY[1]==t_pos.m_Y[1]) || (m_gPlayerX[1]==t_pos.m_X[2] && m_gPlayerY[1]==t_pos.m_Y[2])){
					m_GPlayerC[1]+=1;
				}
				if((m_gPlayerX[2]==t_pos.m_X[1] && m_gPlayerY[2]==t_pos.m_Y[1]) || (m_gPlayerX[2]==t_pos.m_X[2] && m_gPlayerY[2]==t_pos.m_Y[2])){
					m_GPlayerC[2]+=1;
				}
			}
			// The playable area is x 6 to 794 and y 6 to 1126; anything outside counts as a crash.
			if(m_gPlayerX[1]>794 || m_gPlayerX[1]<6 || m_gPlayerY[1]<6 || m_gPlayerY[1]>1126){
				m_GPlayerC[1]+=1;
			}
			if(m_gPlayerX[2]>794 || m_gPlayerX[2]<6 || m_gPlayerY[2]<6 || m_gPlayerY[2]>1126){
				m_GPlayerC[2]+=1;
			}
			// Both counts can be nonzero in the same frame, which the renderer shows as no winner.
			if(m_GPlayerC[1]>0 || m_GPlayerC[2]>0){
				m_particles=new c_ParticleGroup().m_ParticleGroup_new(m_numParticles);
				bb_audio.g_PlaySound(m_explosion,3,0);
				p_switchToState(2);
			}
			// The block is appended even on the crash frame, so the final positions are drawn on
			// the result screen.
			c_Block t_block=new c_Block().m_Block_new();
			t_block.m_X[1]=m_gPlayerX[1];
			t_block.m_Y[1]=m_gPlayerY[1];
			// R stores the axis of travel: 1 for vertical movement (SX is zero), 0 for horizontal
			// movement.
			if(m_gPlayerSX[1]==0){
				t_block.m_R[1]=1;
			}
			if(m_gPlayerSY[1]==0){
				t_block.m_R[1]=0;
			}
			t_block.m_X[2]=m_gPlayerX[2];
			t_block.m_Y[2]=m_gPlayerY[2];
			if(m_gPlayerSX[2]==0){
				t_block.m_R[2]=1;
			}
			if(m_gPlayerSY[2]==0){
				t_block.m_R[2]=0;
			}
			m_blocklist.p_AddLast(t_block);
			if(bb_input.g_KeyHit(27)!=0){
				p_switchToState(0);
			}
			break;
		case 2:
			m_gCount+=1;
			m_fbTouching=0;
			m_fI=0;
			while(m_fI<32){
				if(bb_input.g_TouchDown(m_fI)!=0){
					m_fbTouching+=1;
				}
				m_fI+=1;
			}
			// Touches are ignored for the first 34 frames of the result screen so a finger still
			// down from play does not restart at once.
			if(m_gCount<35){
				m_fbTouching=0;
			}
			// Each crashed player emits one particle per frame for 50 frames, red for player 1 and
			// green for player 2.
			if(m_gParticleCount<50){
				if(m_GPlayerC[1]>0){
					m_particles.p_AddParticle(m_gParticleImage,m_gPlayerX[1],m_gPlayerY[1],bb_random.g_Rnd2(-5.0f,5.0f),bb_random.g_Rnd2(-5.0f,5.0f),255,0,0,true);
				}
				if(m_GPlayerC[2]>0){
					m_particles.p_AddParticle(m_gParticleImage,m_gPlayerX[2],m_gPlayerY[2],bb_random.g_Rnd2(-5.0f,5.0f),bb_random.g_Rnd2(-5.0f,5.0f),51,255,0,true);
				}
				m_gParticleCount+=1;
			}
			m_particles.p_Update();
			// playcount goes 1, 2, 3, then 4, which shows the interstitial and resets the count to
			// 1. The ad therefore appears on the fourth restart and on every third restart after
			// that.
			if((bb_input.g_KeyHit(32)!=0) || m_fbTouching>0){
				m_playcount+=1;
				if(m_playcount>3){
					m_admobi.ShowAd();
				}
				if(m_playcount>3){
					m_playcount=1;
				}
				p_switchToState(1);
			}
			if(bb_input.g_KeyHit(27)!=0){
				p_switchToState(0);
			}
			break;
		}
		return 0;
	}
	/**
	 * Back returns from the result screen to the title, ends the app from the title, and does
	 * nothing during play or on the promo screen.
	 */
	public final int p_OnBack(){
		switch(m_fState){
		case 2:
			p_switchToState(0);
			break;
		case 1:
			break;
		case 0:
			bb_app.g_EndApp();
			break;
		}
		return 0;
	}
	public final void p_drawLines(){
		c_Enumerator t_enumerator=m_blocklist.p_ObjectEnumerator();
		while(t_enumerator.p_HasNext()){
			c_Block t_pos=t_enumerator.p_NextObject();
			// Each cell is drawn first at half alpha offset by 2 pixels, then opaque at its
			// position, giving every trail point a faint shadow.
			bb_graphics.g_SetAlpha(0.5f);
			bb_graphics.g_SetColor(255.0f,0.0f,0.0f);
			bb_graphics.g_DrawRect(t_pos.m_X[1]+2,t_pos.m_Y[1]+2,4.0f,4.0f);
			bb_graphics.g_SetColor(51.0f,255.0f,0.0f);
			bb_graphics.g_DrawRect(t_pos.m_X[2]+2,t_pos.m_Y[2]+2,4.0f,4.0f);
			bb_graphics.g_SetAlpha(1.0f);
			bb_graphics.g_SetColor(255.0f,0.0f,0.0f);
			bb_graphics.g_DrawRect(t_pos.m_X[1],t_pos.m_Y[1],4.0f,4.0f);
			bb_graphics.g_SetColor(51.0f,255.0f,0.0f);
			bb_graphics.g_DrawRect(t_pos.m_X[2],t_pos.m_Y[2],4.0f,4.0f);
		}
	}
	public final void p_drawControls(){
		bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
		// The four pads are drawn at the corners of the touch boxes that the update code checks,
		// using frame 0 of the two-frame thumb image.
		bb_graphics.g_DrawImage(m_fControlThumb,10.0f,10.0f,0);
		bb_graphics.g_DrawImage(m_fControlThumb,646.0f,10.0f,0);
		bb_graphics.g_DrawImage(m_fControlThumb,10.0f,988.0f,0);
		bb_graphics.g_DrawImage(m_fControlThumb,646.0f,988.0f,0);
	}
	public final int p_OnRender(){
		bb_autofit.g_UpdateVirtualDisplay(true,true);
		bb_graphics.g_SetAlpha(1.0f);
		switch(m_fState){
		case 4:
			bb_graphics.g_DrawImage(m_fAdvertisement,0.0f,0.0f,0);
			break;
		case 0:
			bb_graphics.g_DrawImage(m_fTitlescreen,0.0f,0.0f,0);
			bb_graphics.g_DrawImage2(m_fTwoplayers,bb_autofit.g_VDeviceWidth()/2.0f,bb_autofit.g_VDeviceHeight()/2.0f-50.0f,m_fDirection,1.0f,1.0f,0);
			break;
		case 1:
			bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
			bb_graphics.g_DrawImage(m_fPlayField,0.0f,0.0f,0);
			p_drawLines();
			p_drawControls();
			break;
		case 2:
			bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
			bb_graphics.g_DrawImage(m_fPlayField,0.0f,0.0f,0);
			p_drawLines();
			m_particles.p_Render();
			bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
			// Player 1's trail is red, so if only player 1 crashed, green wins; if both crashed,
			// there is no winner; otherwise red wins.
			if((m_GPlayerC[1]>0) && (m_GPlayerC[2]>0)){
				bb_graphics.g_DrawImage(m_fnowinner,bb_autofit.g_VDeviceWidth()/2.0f,bb_autofit.g_VDeviceHeight()/2.0f,0);
			}else{
				if((m_GPlayerC[1]>0) && m_GPlayerC[2]==0){
					bb_graphics.g_DrawImage(m_fGreenwins,bb_autofit.g_VDeviceWidth()/2.0f,bb_autofit.g_VDeviceHeight()/2.0f,0);
				}else{
					bb_graphics.g_DrawImage(m_fRedwins,bb_autofit.g_VDeviceWidth()/2.0f,bb_autofit.g_VDeviceHeight()/2.0f,0);
				}
			}
			bb_graphics.g_DrawImage2(m_fTwoplayers,bb_autofit.g_VDeviceWidth()/2.0f,bb_autofit.g_VDeviceHeight()/2.0f,m_fDirection,1.0f,1.0f,0);
			break;
		}
		return 0;
	}
}
