/*
 * Fills a list of strings for a mission popup and draws them over a centred frame. setLevel,
 * setEndlessMission or setBranchLine fill msgInfo with the mission name, a progress line and the
 * reward description. The first two also add the reward text after the full-width colon.
 * showWithType then picks the layout draw uses: type 0 draws only the frame, type 1 reads entries
 * 0 and 3, and types 2 and 3 read entries 0 to 2.
 */
package iptv.module;

import iptv.data.Bit;
import iptv.data.MissionData;
import iptv.utils.Tools;

import java.util.ArrayList;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import qmxy.view.Mission;

public class MissionMsg {

	private boolean isShow = false;
	private int type = 0;
	private String[] imgName = { "gui/ui_0.png",
	};

	private int buildLevel = 0;

	private ArrayList<String> msgInfo = new ArrayList<String>();

	Font f = Font.getFont(0, 0, 36);

	public MissionMsg() {
	}

	public void setLevel(int level) {
		// Missions are numbered one above the level passed in, and that number minus one indexes
		// Bit.STAGE.BOSSID; if no mission exists, the list is left empty.
		buildLevel = level + 1;
		byte LV = (byte) buildLevel;
		if (msgInfo != null) {
			msgInfo.clear();
		}
		if (Mission.existMission(LV)) {
			MissionData md = Mission.getMission(LV);
			msgInfo.add(md.get任务名称());

			if (buildLevel != 0) {
				msgInfo.add(new StringBuilder(String.valueOf(
						Bit.STAGE.BOSSID[(buildLevel - 1)].length)).toString());
			} else {

				msgInfo.add("");
			}

			msgInfo.add(md.get奖励描述());
			// Takes the text after the first full-width colon, so the reward description must
			// contain one.
			msgInfo.add(md.get奖励描述().split("：")[1]);
		}
	}

	/*******************************************************************
	 * 设置通天塔任务
	 */
	public void setEndlessMission() {
		if (msgInfo != null) {
			msgInfo.clear();
		}
		// 13 fails the per-stage check in drawStrings2, so it draws entry 1 as a plain line.
		buildLevel = 13;
		MissionData md = Mission.getMission((byte) 0);
		msgInfo.add(md.get任务名称());
		msgInfo.add("打过通天塔第100层");
		msgInfo.add(md.get奖励描述());
		msgInfo.add(md.get奖励描述().split("：")[1]);
	}

	public void setBranchLine(byte mLv) {
		if (msgInfo != null) {
			msgInfo.clear();
		}
		MissionData md = Mission.getMission(mLv);
		msgInfo.add(md.get任务名称());

		String msg = "";
		// Only levels 17 to 20 have a fixed description; any other level adds an empty line. Only
		// three entries are added, which is what drawStrings3 reads.
		switch (mLv) {
		case 17:
			msg = "在战斗中使用一次雷电技能。";
			break;
		case 18:
			msg = "在豪杰馆宴请一次武将。";
			break;
		case 19:
			msg = "给任意一个武将食用蟠桃。";
			break;
		case 20:
			msg = "在武将营里为任意武将洗属性。";
			break;
		}
		msgInfo.add(msg);
		msgInfo.add(md.get奖励描述());

	}

	public void draw(Graphics g) {
		if (isShow) {

			drawKuang(g);
			switch (type) {
			case 0:

				break;
			case 1:
				drawStrings1(g);
				break;

			case 2:
				drawStrings2(g);
				break;
			case 3:
				drawStrings3(g);
				break;
			}

		}
	}

	private void drawStrings1(Graphics g) {

		Font f = Font
				.getFont(0, 0, 36);
		g.setFont(f);
		g.setColor(0xffffff);
		g.drawString("主线任务", (Bit.SCREEN_WIDTH >> 1) - 36 * 4 - 30, 260,
				20);
		g.setColor(0xFF0000);
		g.drawString(msgInfo.get(0), (Bit.SCREEN_WIDTH >> 1) - 30, 260, 20);

		g.setColor(0xffffff);
		int leng = msgInfo.get(0).length() * 36;
		// Places the word after the red name: a four-character name is 144 pixels wide and starts
		// at centre - 30, so this text starts at centre + 114.
		g.drawString("完成。", (Bit.SCREEN_WIDTH >> 1) + (leng - 30), 260, 20);
		g.setColor(0xffffff);
		g.drawString("奖励" + msgInfo.get(3), (Bit.SCREEN_WIDTH >> 1) - 36 * 4
				- 30, 320, 20);

	}

	private void drawStrings2(Graphics g) {

		g.setFont(f);
		g.setColor(0xffffff);
		g.drawString("触发主线任务，",
				(Bit.SCREEN_WIDTH >> 1) - 36 * 7 + 50, 260, 20);
		g.setColor(0xFF0000);
		g.drawString(msgInfo.get(0), (Bit.SCREEN_WIDTH >> 1) + 50, 260, 20);
		g.setColor(0xffffff);
		if (buildLevel != 0 && buildLevel < 13) {
			// Stages with a single boss leave out the sub-stage number held in entry 1.
			if (Bit.STAGE.BOSSID[(buildLevel - 1)].length == 1) {
				Tools.drawString(g, "关卡" + msgInfo.get(0) + "武将战斗取得胜利",
						(Bit.SCREEN_WIDTH >> 1) - 36 * 7 + 50, 300, 400, 40,
						0xffffff, 36, false, 0xffffff);
			} else {
				Tools.drawString(g, "关卡" + msgInfo.get(0) + "第"
						+ msgInfo.get(1) + "小关武将战斗取得胜利",
						(Bit.SCREEN_WIDTH >> 1) - 36 * 7 + 50, 300, 400, 40,
						0xffffff, 36, false, 0xffffff);
			}

		} else {
			g.drawString(msgInfo.get(1), (Bit.SCREEN_WIDTH >> 1) - 36 * 7 + 50,
					300, 20);
		}

		g.setColor(0x00ffff);
		g.drawString(msgInfo.get(2), (Bit.SCREEN_WIDTH >> 1) - 36 * 7 + 50,
				400, 20);

	}

	private void drawStrings3(Graphics g) {
		Font f = Font
				.getFont(0, 0, 36);
		g.setFont(f);
		g.setColor(0xffffff);
		g.drawString("触发支线任务，", (Bit.SCREEN_WIDTH >> 1) - 36 * 7 + 10, 260,
				20);
		g.setColor(0xFF0000);
		g.drawString(msgInfo.get(0), (Bit.SCREEN_WIDTH >> 1) + 10, 260, 20);
		g.setColor(0xffffff);
		g.drawString(msgInfo.get(1), (Bit.SCREEN_WIDTH >> 1) - 36 * 7 + 10, 300,
				20);
		Tools.drawString(g, msgInfo.get(2), (Bit.SCREEN_WIDTH >> 1) - 36 * 7
				+ 10, 400, 500, 40, 0x00ffff, 36, false, 0xffffff);

	}

	public void drawKuang(Graphics g) {

		Tools.drawImage(g, imgName[0], Bit.SCREEN_WIDTH >> 1,
				Bit.SCREEN_HEIGHT >> 1, 96);

	}

	public void close() {
		isShow = false;

	}

	public void free() {
	}

	public void show() {
		isShow = true;

	}

	public void showWithType(int type) {
		this.type = type;
		isShow = true;

	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
}
