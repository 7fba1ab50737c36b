package light.cycles.duel;

class c_App{
	public final c_App m_App_new(){
		// The newest app is the running one: the host calls its On... methods.
		bb_app.g__app=this;
		return this;
	}
	public int p_OnCreate(){
		return 0;
	}
	public int p_OnUpdate(){
		return 0;
	}
	public int p_OnRender(){
		return 0;
	}
	public int p_OnBack(){
		return 0;
	}
}
