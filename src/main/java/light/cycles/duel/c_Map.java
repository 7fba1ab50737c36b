/*
 * An empty map type whose constructor only returns itself.
 */
package light.cycles.duel;

class c_Map{
	public final c_Map m_Map_new(){
		return this;
	}
}
