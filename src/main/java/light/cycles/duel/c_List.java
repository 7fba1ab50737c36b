/*
 * Doubly linked list of c_Block values built around one self-linked sentinel node.
 */
package light.cycles.duel;

class c_List{
	c_Node2 m__head=(new c_HeadNode().m_HeadNode_new());
	public final c_List m_List_new(){
		return this;
	}
	public final c_Node2 p_AddLast(c_Block t_data){
		// Passes the sentinel as the successor and its current predecessor as the predecessor,
		// placing the new node at the tail.
		return (new c_Node2().m_Node_new(m__head,m__head.m__pred,t_data));
	}
	public final c_List m_List_new2(c_Block t_data[]){
		int t_i=0;
		while(t_i<bb_std_lang.length(t_data)){
			c_Block t_block=t_data[t_i];
			t_i=t_i+1;
			p_AddLast(t_block);
		}
		return this;
	}
	public final int p_Clear(){
		// Emptying only relinks the sentinel to itself; the old nodes are no longer reachable from
		// the list.
		m__head.m__succ=m__head;
		m__head.m__pred=m__head;
		return 0;
	}
	public final c_Enumerator p_ObjectEnumerator(){
		return (new c_Enumerator().m_Enumerator_new(this));
	}
}
