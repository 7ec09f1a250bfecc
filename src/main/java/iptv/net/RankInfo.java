/*
 * Plain holder for one ranking row: rank number, player and value, all kept as strings in public
 * fields with matching getters and setters.
 */
package iptv.net;

public class RankInfo{
	
	//排名号码
	public  String num;
	//玩家
	public String rankItv;
	//数值
	public String rank;
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getRankItv() {
		return rankItv;
	}
	public void setRankItv(String rankItv) {
		this.rankItv = rankItv;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
}
