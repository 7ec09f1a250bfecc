/*
 * Builds a friendly soldier sprite and runs its movement, attack timing, death sequence and
 * drawing. The constructor scales the soldier data by the saved soldier level and tongShuai, then
 * applies the saved passive slots. run advances the animation at a screen x shifted by
 * MainGame.offset, then either plays the death sequence or handles the attack state. move walks
 * right and backMove walks left. free releases the animation, the attack timer and the skill
 * timers, while the death paths only set the free flag.
 */
package qmxy.sprite;

import iptv.animat.DCharacter;
import iptv.data.Rms;
import iptv.data.SoldierData;
import iptv.debug.D;
import iptv.time.TimerFactory;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

/**
 * @describe 队友
 */

public class Teammate extends Sprite {
	/**
	 * Used only by death mode 1: x moves by -24 for 12 steps, while the y speed runs -18, -15, up
	 * to 15, so the sprite rises and falls back 18 px net after moving 288 px left.
	 */
	private int death_xSpeed = -24;
	private int death_ySpeed = -18;
	/**
	 * After reaching 0 it keeps counting down to -10, so the body lies still for 10 more calls
	 * before free is set.
	 */
	private int step = 12;

	public Teammate(int x, int y, byte type, SoldierData soldierData, int tongShuai, boolean camp) {
		//设置坐标和移动速度
		setX(x);
		setY(y);
		setSpeed(8);
		this.type = type;
		this.camp = camp;
		//士兵等级提升能力
		int tmp力量 = soldierData.get力量() + soldierData.get力量() * Rms.getSoldierLevel(type - 1) / 10;
		int tmp根骨 = soldierData.get根骨() + soldierData.get根骨() * Rms.getSoldierLevel(type - 1) / 10;
		int tmp机敏 = soldierData.get机敏() + soldierData.get机敏() * Rms.getSoldierLevel(type - 1) / 10;
		//暴击率、闪避率由机敏决定
		setShanBiLv(tmp机敏 / 3);
		setBaoJiLv(tmp机敏 / 3);
		//设置攻击力
		setBaseAtk(((tmp力量 * 2 + 50) * (tongShuai / 2 + 100)) / 100);
		//设置总血量
		setTotalHP(((tmp根骨 * 20 + 100) * (tongShuai / 2 + 100)) / 100);
		//设置攻击与侦测距离
		if (type == 1 || type == 3)
			attackClip = soldierData.get攻击距离() * 88 + 20;
		else
			attackClip = soldierData.get攻击距离() * 88;
		visibleClip = soldierData.get侦测距离() * 88;
		//攻击间隔计时器
		attackCD = TimerFactory.createTimer();
		attackCD.setMax(soldierData.get攻击间隔_秒_());
		zoomID = 0;
		//设置状态
		state = 0;
		//设置角色形象
		dCharacter = new DCharacter("role/enemy_1_" + type + ".role", 1);
		// Passives must be applied before setHP, so the soldier starts at the boosted total HP.
		checkSkill();
		setHP(getTotalHP());
	}

	public void run() {
		hpRun();
		dCharacter.logicAnimation(getX() - MainGame.offset, getY());
		if (death)
			deathRun();
		else {
			//动作
			switch (state) {
				case 2://攻击
					// Each time the timer reports ready, it restarts and direction 2 plays; once
					// that animation ends, direction 0 is restored.
					if (isCD()) {
						attackCD.restart();
						setDire((byte) 2);
					}
					if (dCharacter.isOver())
						setDire((byte) 0);
					break;
			}
		}

	}

	//死亡效果
	private void deathRun() {
		switch (deathMode) {
			case 0:
				setDire((byte) 3);
				if (dCharacter.isOver()) {
					setDire((byte) 4);
					free = true;
				}
				break;
			case 1:
				if (step > 0) {
					// Direction 3 is not set again once the animation has moved on to 4, so the
					// fall does not restart.
					if (dCharacter.direCur != 4)
						setDire((byte) 3);
					if (dCharacter.isOver())
						setDire((byte) 4);
					changeX(death_xSpeed);
					changeY(death_ySpeed);
					death_ySpeed += 3;
					step--;
				} else if (step > -10) {
					step--;
				} else {
					free = true;
				}
				break;
			case 2:
				setDire((byte) 0);
				// The body flies left 44 px per call until it leaves the screen, then it is
				// flagged for release.
				if (inScreen()) {
					changeY(death_flySpeed_y);
					changeX(-44);
				} else {
					death = true;
					free = true;
				}
				break;

		}
	}

	//移动
	public void move() {
		// Any of the skill effects 0 to 3 stops the walk.
		if (skillEffectExist((byte) 2) || skillEffectExist((byte) 0) || skillEffectExist((byte) 1) || skillEffectExist((byte) 3)) {
			//处于这些技能效果下不移动，保持站立
			setDire((byte) 0);
		} else {
			//按类型移动
			switch (type) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					if (!death) {
						// 移动------------------------------------begin
						if (state != 0)
							state = 0;
						changeX(getSpeed());
						// 移动------------------------------------end
					}
					break;
			}
		}

	}

	public void backMove() {
		if (death) {
			//放完死亡动画就消失
			if (dCharacter.isOver())
				free = true;
		} else {
			//移动
			changeX(-getSpeed());
			setDire((byte) 0);
		}

	}

	public void draw(Graphics g) {
		dCharacter.drawAnimation(g);
		if (!isDeath()) {
			if (hpDisplay()) {
				//血条
				Tools.fillRect(g, getX() - MainGame.offset - 10, getY() - 88, 30, 3, 0x38000C);
				// The red width is proportional to the remaining HP: 180 of 360 HP fills 15 of the
				// 30 px.
				Tools.fillRect(g, getX() - MainGame.offset - 10, getY() - 88, (30 * getHP()) / getTotalHP(), 3, 0xff0000);
			}
			if (D.SHOW)
				Tools.drawString(g, type + getTypeName(), getX() - MainGame.offset - 10, getY() - 64, 66, 40, 0x0CCFF);
		}
		//显示技能效果
		drawSkillEffects(g);
	}

	//攻击,切换为攻击状态
	public void attack() {
		state = 2;
	}


	@Override
	public void free() {
		dCharacter = null;
		// The timer is cleared after being marked free, so a repeated call skips it.
		if (attackCD != null) {
			attackCD.isFree = true;
			attackCD = null;
		}
		freeSkillTimers();
	}

	//检测被动技能
	private void checkSkill() {
		switch (type) {
			case 1:
				// Only bought passives apply, as the barracks (BingYing) counts them, and only
				// slots 0 to 3 have an effect. Each one scales the current value, so they
				// compound: 1000 HP becomes 1050 after slot 0, then 1365 after slot 3.
				for (int i = 0; i < Rms.getBeiDongLength(0); i++) if (Rms.getBeiDong(0, i) != 0) {
					switch (i) {
						case 0:
							changeTotalHP(getTotalHP() * 5 / 100);
							break;
						case 1:
							changeShanBiLv(getShanBiLv() * 10 / 100);
							break;
						case 2:
							changeBaseAtk(getBaseAtk() * 10 / 100);
							break;
						case 3:
							changeTotalHP(getTotalHP() * 30 / 100);
							break;

					}
				}
				break;
			case 2:
				// Integer division drops small gains: a crit rate below 10 gets nothing from the
				// 10% slot.
				for (int i = 0; i < Rms.getBeiDongLength(1); i++) if (Rms.getBeiDong(1, i) != 0) {
					switch (i) {
						case 0:
							changeTotalHP(getTotalHP() * 5 / 100);
							break;
						case 1:
							changeBaoJiLv(getBaoJiLv() * 10 / 100);
							break;
						case 2:
							changeBaseAtk(getBaseAtk() * 10 / 100);
							break;
						case 3:
							changeBaoJiLv(getBaoJiLv() * 20 / 100);
							break;
					}
				}
				break;
			case 3:
				for (int i = 0; i < Rms.getBeiDongLength(2); i++) if (Rms.getBeiDong(2, i) != 0) {
					switch (i) {
						case 0:
							changeTotalHP(getTotalHP() * 5 / 100);
							break;
						case 1:
							changeBaoJiLv(getBaoJiLv() * 10 / 100);
							break;
						case 2:
							changeBaseAtk(getBaseAtk() * 10 / 100);
							break;
						case 3:
							changeShanBiLv(getShanBiLv() * 20 / 100);
							break;
					}
				}
				break;
			case 4:
				// The two attack slots stack: 168 becomes 184, then 184*20/100 = 36 more, giving
				// 220.
				for (int i = 0; i < Rms.getBeiDongLength(3); i++) if (Rms.getBeiDong(3, i) != 0) {
					switch (i) {
						case 0:
							changeTotalHP(getTotalHP() * 5 / 100);
							break;
						case 1:
							changeBaseAtk(getBaseAtk() * 10 / 100);
							break;
						case 2:
							changeBaoJiLv(getBaoJiLv() * 10 / 100);
							break;
						case 3:
							changeBaseAtk(getBaseAtk() * 20 / 100);
							break;
					}
				}
				break;
			case 5:
				// Type 5 uses the same slot rules as type 3.
				for (int i = 0; i < Rms.getBeiDongLength(4); i++) if (Rms.getBeiDong(4, i) != 0) {
					switch (i) {
						case 0:
							changeTotalHP(getTotalHP() * 5 / 100);
							break;
						case 1:
							changeBaoJiLv(getBaoJiLv() * 10 / 100);
							break;
						case 2:
							changeBaseAtk(getBaseAtk() * 10 / 100);
							break;
						case 3:
							changeShanBiLv(getShanBiLv() * 20 / 100);
							break;
					}
				}
				break;
		}

	}
}
