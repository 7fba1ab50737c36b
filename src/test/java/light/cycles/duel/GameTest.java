/*
 * Robolectric tests that drive the whole game through the activity. They send touch and key events
 * to the view, step the main looper one scheduled update at a time, draw the view into a bitmap to
 * sample pixels, and search the log for printed lines. As the tests use m_fState, it is 4 on the
 * promo screen, 0 on the title, 1 during a match and 2 on the results.
 */
package light.cycles.duel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GameTest{
	BBActivity m_activity;
	c_Game m_game;
	@Before
	public void start(){
		ShadowMediaPlayer.setMediaInfoProvider(t_source->new ShadowMediaPlayer.MediaInfo());
		m_activity=Robolectric.buildActivity(BBActivity.class).setup().get();
		// onCreate built and started the game; the running app is read back from bb_app.g__app.
		m_game=(c_Game)bb_app.g__app;
		// The device draws a frame before any touch: the display's scale is set in drawing.
		screen();
	}
	void updates(int t_n){
		for(;t_n>0;t_n-=1){
			// Each idle moves the clock forward exactly to the next due time in m_next, so one
			// run() fires per pass; run() then posts the following update 1000/rate ms later,
			// beyond the idled span.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long)m_activity.m_next-SystemClock.uptimeMillis()));
		}
	}
	void touch(int t_action,float t_x,float t_y){
		// A single-pointer event gets pointer id 0, so these touches fill touch slot 0.
		m_activity.m_view.dispatchTouchEvent(MotionEvent.obtain(0,SystemClock.uptimeMillis(),t_action,t_x,t_y,0));
	}
	void tap(float t_x,float t_y){
		touch(MotionEvent.ACTION_DOWN,t_x,t_y);
		// Down and up both arrive before the next update, so the game sees one hit while TouchDown
		// is already 0 again.
		touch(MotionEvent.ACTION_UP,t_x,t_y);
	}
	void key(int t_code){
		// Space and Escape are counted on key down; Back goes to onBackPressed through the
		// Activity's own key handling.
		m_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,t_code));
		m_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,t_code));
	}
	// Promo, then the title and its pause, then Space: the match's first update comes next.
	void toMatch(){
		key(KeyEvent.KEYCODE_ESCAPE);
		updates(51);
		key(KeyEvent.KEYCODE_SPACE);
		updates(1);
	}
	Bitmap screen(){
		// Drawing into a fresh bitmap goes through onDraw, so each call renders one frame of the
		// current state.
		Bitmap t_screen=Bitmap.createBitmap(m_activity.m_view.getWidth(),m_activity.m_view.getHeight(),Bitmap.Config.ARGB_8888);
		m_activity.m_view.draw(new Canvas(t_screen));
		return t_screen;
	}
	void assertPixel(int t_r,int t_g,int t_b,int t_x,int t_y){
		int t_pixel=screen().getPixel(t_x,t_y);
		int[] t_want={t_r,t_g,t_b};
		int[] t_got={Color.red(t_pixel),Color.green(t_pixel),Color.blue(t_pixel)};
		for(int t_i=0;t_i<3;t_i+=1){
			// Each channel may differ from the wanted value by up to 8.
			assertTrue(Arrays.toString(t_got)+" at "+t_x+","+t_y,Math.abs(t_got[t_i]-t_want[t_i])<=8);
		}
	}
	boolean logged(String t_line){
		return ShadowLog.getLogsForTag("light.cycles.duel").stream().anyMatch(t_item->t_item.msg.equals(t_line));
	}
	@Test
	public void startsOnThePromoScreen(){
		assertEquals(4,m_game.m_fState);
		assertPixel(255,160,0,400,616);
	}
	@Test
	public void promoTapOpensTheStoreOrInTheCornerGoesToTheTitle(){
		tap(400,600);
		updates(1);
		// The promo tap opens a market URL through g_OpenUrl's intent; the corner tap at 700,50
		// opens nothing and goes to the title, and both taps are logged as "x - y".
		assertEquals("market://details?id=com.example.lightcyclesdueltwo",shadowOf(m_activity).getNextStartedActivity().getDataString());
		tap(700,50);
		updates(1);
		assertTrue(logged("400 - 600") && logged("700 - 50"));
		assertNull(shadowOf(m_activity).getNextStartedActivity());
		assertEquals(0,m_game.m_fState);
	}
	@Test
	public void titleIgnoresInputForFiftyUpdatesThenStartsAMatch(){
		key(KeyEvent.KEYCODE_ESCAPE);
		updates(50);
		tap(400,600);
		// The tap read in the 51st update after Escape is ignored, and the one read in the 52nd
		// update starts the match.
		updates(1);
		assertEquals(0,m_game.m_fState);
		tap(400,600);
		updates(1);
		assertEquals(1,m_game.m_fState);
	}
	@Test
	public void titleEscapeOrBackEndsTheApp(){
		key(KeyEvent.KEYCODE_ESCAPE);
		updates(51);
		key(KeyEvent.KEYCODE_ESCAPE);
		updates(1);
		assertTrue(m_activity.isFinishing());
		// start() builds a fresh activity, since the first one is finishing; Back then needs no
		// update because onBackPressed calls p_OnBack directly.
		start();
		key(KeyEvent.KEYCODE_ESCAPE);
		updates(1);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(m_activity.isFinishing());
	}
	@Test
	public void matchMovesTheCyclesAndCornersTurnThem(){
		toMatch();
		updates(1);
		assertArrayEquals(new int[]{0,400,400},c_Game.m_gPlayerX);
		assertArrayEquals(new int[]{0,104,1028},c_Game.m_gPlayerY);
		tap(50,50);
		updates(1);
		tap(50,1050);
		updates(1);
		tap(400,600);
		updates(1);
		// The tap at 50,50 turns player 1 toward -x in the same update, and the tap at 50,1050
		// does the same for player 2 one update later; the centre tap turns no one. So player 1
		// moved -4 in x three times (400 to 388), and player 2 moved -4 in y and then -8 in x.
		assertArrayEquals(new int[]{0,388,392},c_Game.m_gPlayerX);
		assertArrayEquals(new int[]{0,104,1024},c_Game.m_gPlayerY);
		key(KeyEvent.KEYCODE_BACK);
		updates(1);
		assertEquals(1,m_game.m_fState);
		key(KeyEvent.KEYCODE_ESCAPE);
		updates(1);
		assertEquals(0,m_game.m_fState);
	}
	@Test
	public void aTopAndABottomZoneTurnAQuarterEachTap(){
		toMatch();
		int[][] t_player1={{4,0},{0,-4},{-4,0},{0,4}};
		// Four taps bring each player back to its first direction: player 1 from (0,4) and player
		// 2 from (0,-4). On screen the two turn opposite ways.
		int[][] t_player2={{4,0},{0,4},{-4,0},{0,-4}};
		for(int t_i=0;t_i<4;t_i+=1){
			tap(700,50);
			updates(1);
			tap(700,1050);
			updates(1);
			assertArrayEquals(t_player1[t_i],new int[]{c_Game.m_gPlayerSX[1],c_Game.m_gPlayerSY[1]});
			assertArrayEquals(t_player2[t_i],new int[]{c_Game.m_gPlayerSX[2],c_Game.m_gPlayerSY[2]});
		}
		assertEquals(1,m_game.m_fState);
	}
	@Test
	public void withNoInputTheHeadsCrossAtUpdate117AndNoOneWins(){
		toMatch();
		// The heads start at y 100 and 1032 and close by 8 per update, and 932/8 is 116.5, so they
		// pass each other during update 117.
		updates(116);
		assertEquals(1,m_game.m_fState);
		updates(1);
		assertEquals(2,m_game.m_fState);
		updates(1);
		assertEquals(2,m_game.m_particles.m_aliveParticles);
		assertArrayEquals(new int[]{255,51},new int[]{m_game.m_particles.m_r[0],m_game.m_particles.m_r[1]});
		// A draw of the draw's banner gives 128,128,0, unlike the 0,128,0 and 128,0,0 seen in the
		// win tests.
		assertPixel(128,128,0,120,560);
	}
	@Test
	public void theBannerNamesThePlayerWhoDidNotCrash(){
		toMatch();
		tap(700,50);
		updates(98);
		assertEquals(1,m_game.m_fState);
		updates(1);
		assertPixel(0,128,0,120,560);
		key(KeyEvent.KEYCODE_SPACE);
		updates(2);
		tap(700,50);
		updates(40);
		tap(50,50);
		updates(190);
		assertEquals(1,m_game.m_fState);
		updates(1);
		// After the second match m_GPlayerC holds 0 for player 1 and 1 for player 2, and the
		// banner pixel turns red where the first was green.
		assertArrayEquals(new int[]{0,0,1},c_Game.m_GPlayerC);
		assertPixel(128,0,0,120,560);
	}
	@Test
	public void resultSpaceStartsARematchAndEscapeOrBackGoesToTheTitle(){
		toMatch();
		updates(117);
		key(KeyEvent.KEYCODE_BACK);
		// Back on the results goes to the title with no update needed; the update that then starts
		// a match leaves player 1 at its start y of 100, and each later update adds 4.
		assertEquals(0,m_game.m_fState);
		updates(50);
		key(KeyEvent.KEYCODE_SPACE);
		updates(118);
		key(KeyEvent.KEYCODE_SPACE);
		updates(1);
		assertEquals(1,m_game.m_fState);
		assertEquals(100,c_Game.m_gPlayerY[1]);
		updates(117);
		key(KeyEvent.KEYCODE_ESCAPE);
		updates(1);
		assertEquals(0,m_game.m_fState);
	}
	@Test
	public void aHeldFingerRestartsFromTheResults35thUpdate(){
		toMatch();
		updates(117);
		touch(MotionEvent.ACTION_DOWN,400,600);
		updates(34);
		assertEquals(2,m_game.m_fState);
		// A finger held from the results' first update restarts the match only in the 35th update,
		// even before it lifts.
		updates(1);
		touch(MotionEvent.ACTION_UP,400,600);
		assertEquals(1,m_game.m_fState);
	}
	@Test
	public void theInterstitialShowsOnThe4thRestartThenEvery3rd(){
		toMatch();
		// These are cumulative counts of ShowAd log lines after each of seven rematches: the first
		// at the 4th and the second at the 7th.
		int[] t_shown={0,0,0,1,1,1,2};
		for(int t_i=0;t_i<7;t_i+=1){
			updates(117);
			key(KeyEvent.KEYCODE_SPACE);
			updates(1);
			assertEquals(t_shown[t_i],ShadowLog.getLogsForTag("light.cycles.duel").stream().filter(t_item->t_item.msg.equals("AdmobInterstitial.ShowAd")).count());
		}
	}
	@Test
	@Config(qualifiers="w240dp-h400dp-xhdpi")
	public void theDisplayFitsAnotherScreenWithBlackBars(){
		// At xhdpi the 240x400 dp screen is 480x800 pixels. The picture fills the width and leaves
		// black bands above and below, and a tap at 470,50 is logged in virtual units as 783 - 32.
		assertPixel(0,0,0,240,15);
		assertPixel(255,160,0,1,32);
		assertPixel(255,160,0,478,767);
		assertPixel(0,0,0,240,785);
		tap(470,50);
		updates(1);
		assertTrue(logged("783 - 32"));
		assertEquals(0,m_game.m_fState);
	}
	@Test
	public void theTitleAndTheMatchAreDrawn(){
		key(KeyEvent.KEYCODE_ESCAPE);
		updates(1);
		assertPixel(0,0,160,50,50);
		assertPixel(255,255,0,400,566);
		updates(50);
		key(KeyEvent.KEYCODE_SPACE);
		updates(3);
		assertPixel(0,60,60,300,600);
		assertPixel(200,200,200,80,1060);
		// Pixels at 401,105 and 401,1025 fall on the two trails near their starts after the third
		// match update.
		assertPixel(255,0,0,401,105);
		assertPixel(128,30,30,405,107);
		assertPixel(51,255,0,401,1025);
	}
	@Test
	public void theMusicFollowsTheScreensAndATurnSounds() throws Exception{
		// The transform turns each file descriptor into its offset string, so assertMusic can
		// rebuild the same DataSource from the asset; the channels are cleared so that a nonzero
		// stream id proves a play.
		DataSource.setFileDescriptorTransform((t_fd,t_offset)->String.valueOf(t_offset));
		Arrays.fill(bb_audio.g__channels,0);
		key(KeyEvent.KEYCODE_ESCAPE);
		updates(1);
		assertMusic("humm.mp3");
		updates(50);
		key(KeyEvent.KEYCODE_SPACE);
		updates(1);
		assertMusic("musicloop3.mp3");
		tap(50,50);
		updates(1);
		// The turn played a sound on channel 1, leaving its stream id there.
		assertTrue(bb_audio.g__channels[1]!=0);
		updates(98);
		assertEquals(2,m_game.m_fState);
		// The crash ends the music and leaves the player slot null.
		assertNull(bb_audio.g__music);
	}
	void assertMusic(String t_path) throws Exception{
		try(AssetFileDescriptor t_fd=m_activity.getAssets().openFd(t_path)){
			assertEquals(DataSource.toDataSource(t_fd.getFileDescriptor(),t_fd.getStartOffset(),t_fd.getLength()),shadowOf(bb_audio.g__music).getDataSource());
		}
		// The tracks for both the title and the match are set to loop.
		assertTrue(bb_audio.g__music.isLooping() && bb_audio.g__music.isPlaying());
	}
}
