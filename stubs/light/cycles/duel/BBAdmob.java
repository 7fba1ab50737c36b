package light.cycles.duel;

/**
 * Stand-in for the ad service's banner, which is not rebuilt here: no ad is drawn, each call
 * prints one log line.
 */
class BBAdmob{
	static BBAdmob GetAdmob(){
		bb_std_lang.print("BBAdmob.GetAdmob");
		return new BBAdmob();
	}
	void ShowAdView(int t_style,int t_layout){
		bb_std_lang.print("BBAdmob.ShowAdView style "+t_style+" layout "+t_layout);
	}
}
