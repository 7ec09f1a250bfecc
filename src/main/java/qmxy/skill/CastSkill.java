/*
 * Plays one skill cast from start to finish: the constructor and init pick the targets, build the
 * animations and work out a power bonus, then a caller drives run() once per logic tick and draw()
 * once per frame. For a general skill, steps 0 to 60 show a full-screen banner with the caster's
 * portrait and skill-name image. From step 61 the particle animations play, one slot after
 * another. Each slot is set to null when it finishes. When every slot is null, runCastOver applies
 * damage or effects, clears the static isCastingSkill flag and sets isOver. The other two skill
 * types start at step 61 and skip the banner.
 */
package qmxy.skill;

import android.graphics.Color;
import android.graphics.Paint;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.main.MainCanvas;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.sprite.Boss;
import qmxy.sprite.Sprite;

/**
 * Type codes passed to the constructor; they choose the banner, the animation set and the
 * end-of-cast effect.
 */
public class CastSkill {
	public static final byte SKILLTYPE_武将技 = 0;
	public static final byte SKILLTYPE_全屏加血 =1;
	public static final byte SKILLTYPE_全屏杀 = 2;
	/**
	 * Sprites the skill acts on, fixed when init runs; skill 27 replaces it with a fresh enemy
	 * list when the skill lands.
	 */
	Vector<Sprite> v_sp;
	/**
	 * Centre of the skill in world x and a fixed screen y; the run methods subtract
	 * MainGame.offset from x to get a screen position.
	 */
	int skill_x,skill_y;
	/**
	 * Tick counter that run() increments. Below 61 it drives the banner; from 61 on it drives the
	 * particle phase.
	 */
	int step;
	private DCharacter dc_skill_1,dc_skill_2,dc_skill_3;//魔化特效、QTE特效
	private DCharacter[] dc_arr_skill_2,dc_arr_skill_3;//魔化特效、QTE特效
	private DCharacter dc_hero;//攻击框大角色动画
	/**
	 * Static, so it is shared by every instance. It is set on construction and cleared only in
	 * runCastOver when this cast finishes.
	 */
	public static boolean isCastingSkill;
	private Boss boss;
	private int bossID;
	/**
	 * Chooses both the target side and the mirrored direction of every animation.
	 */
	boolean isHero;//释放者阵营
	private byte skillType;
	private byte byType;//释放者象限
	public boolean isOver=false;//技能放完(包括武将技和QTE动画)
	/**
	 * Either a falling y or, for skills 5 and 22, a sliding x. Speed starts at 10 and grows by 10
	 * on each moving tick, so the motion accelerates.
	 */
	int drop_y,drop_speed=10;
	Paint paint;
	/**
	 * Percent added to every damage value by getFinalAtk; it is filled in at the end of init from
	 * the caster's two buff slots.
	 */
	public int buff技能威力增加比例;
	public CastSkill(Boss boss,byte skillType){
		// Set before anything loads, so other code can see that a cast is in progress from the
		// first tick.
		isCastingSkill = true;
		this.skillType=skillType;
		this.boss = boss;
		bossID = boss.data.getID();
		isHero = boss.camp;
		// Passed to every hit() as the source side: 11 when the caster is on the hero camp, 12
		// otherwise.
		if(isHero)
			byType = 11;
		else
			byType = 12;
		// General skills start at step 0 and show the banner. The other two types start at 61, the
		// first step at which run() and draw() treat the cast as being in the particle phase, so
		// they never reach the banner or need a name image.
		switch(skillType){
		case SKILLTYPE_武将技:
			step = 0;
			// Only general skills have a name image; getSkillName returns a path only for that
			// type.
			ImageCreat.createImage(getSkillName());
			break;
		case SKILLTYPE_全屏加血:
			step = 70-9;
			break;
		case SKILLTYPE_全屏杀:
			step = 70-9;
			break;
		}
		// The strip image is tiled across the banner and its size sets the height of the black
		// bars. It is loaded for every type even when no banner is shown.
		ImageCreat.createImage("skill/shiguang.png");
		// Large portrait for the banner, facing 0 for the hero camp and 1 otherwise. runCastOver
		// frees it on the first particle tick.
		dc_hero = new DCharacter("iconic/pj"+bossID+".role",11);
		dc_hero.setDire(boss.camp?0:1);
		paint=new Paint();
		// init needs isHero and skillType, which must already be set.
		init(bossID);
		// The full-screen kill has its own start sound. Every other type plays the caster's sound
		// through soundEffect, which runCastOver plays again when the skill lands.
		if(skillType==SKILLTYPE_全屏杀){
			MainCanvas.getInstance().sound.play(46);
		}else{
			soundEffect();
		}
	}
	/** 武将或杀戮时DCharacter初始化 */
	public void init(int bossID){
		// Must run first, because the distance-based target lists below are centred on skill_x and
		// skill_y.
		initSkillXY();
		switch(skillType){
		case SKILLTYPE_武将技:
			// For each caster id this sets delay (left at 0 where not set), the target list and
			// the animations. dc_skill_1 always plays first. run() then uses the same id to choose
			// which method advances the second-phase slots.
			switch(bossID){
			case 1:
				dc_skill_1=createDCharacter("skill/j1_1.role",isHero);//狼牙箭
				dc_arr_skill_2=createDCharacterArr("skill/j1_2.role",3,isHero);//闪电
				break;
			case 2:
				delay = 10;
				v_sp=getAllInScreenEnemyTarget(isHero);//剑轮
				dc_skill_1=createDCharacter("skill/j2_1.role",isHero);
				dc_skill_2=createDCharacter("skill/j2_2.role",isHero);
				break;
			case 3:
				delay =30;
				v_sp=getAllInScreenEnemyTarget(isHero);//大雪球
				dc_skill_1=createDCharacter("skill/j3_1.role",isHero);
				dc_arr_skill_2=createDCharacterArr("skill/j3_2.role",9,isHero);//雪球 9放射
				break;
			case 4:
				delay = 10;
				v_sp=getAllInScreenEnemyTarget(isHero);//地刺
				dc_skill_1=createDCharacter("skill/j4_1.role",isHero);
				dc_skill_2=createDCharacter("skill/j4_2.role",isHero);
				break;
			case 5:
				delay = 4;
				v_sp=getAllInScreenEnemyTarget(isHero);//双刀
				dc_skill_1=createDCharacter("skill/j5_1.role",isHero);
				dc_skill_2=createDCharacter("skill/j5_2.role",isHero);
				break;
			case 6:
				delay = 3;
				// Only sprites within 150 of a point 44 below the skill centre are taken. Skills 7
				// and 8 use the same area.
				v_sp=getAllInDistanceTarget(skill_x, skill_y+44, 150,isHero);//剑气
				dc_skill_1=createDCharacter("skill/j6_1.role",isHero);
				dc_skill_2=createDCharacter("skill/j6_2.role",isHero);
				break;
			case 7:
				delay = 2;
				v_sp=getAllInDistanceTarget(skill_x, skill_y+44, 150,isHero);//卫星
				dc_skill_1=createDCharacter("skill/j7_1.role",isHero);//大卫星1
				dc_arr_skill_2=createDCharacterArr("skill/j7_2.role",9,isHero);//第一波小卫星
				dc_arr_skill_3=createDCharacterArr("skill/j7_3.role",9,isHero);//第二波小卫星
				break;
			case 8:
				v_sp=getAllInDistanceTarget(skill_x, skill_y+44, 150,isHero);//小炮
				dc_skill_1=createDCharacter("skill/j8_1.role",isHero);
				dc_skill_2=createDCharacter("skill/j8_2.role",isHero);
				break;
			case 9:
				v_sp=getAllInScreenEnemyTarget(isHero);
				dc_skill_1=createDCharacter("skill/j9_1.role",isHero);//大白光圈
				dc_arr_skill_2=createDCharacterArr("skill/j9_2.role",9,isHero);//小白光圈 9放射
				break;
			case 10:
				v_sp=getAllInScreenEnemyTarget(isHero);//炸弹
				dc_skill_1=createDCharacter("skill/j10_1.role",isHero);//大黑圈
				dc_arr_skill_2=createDCharacterArr("skill/j10_2.role",9,isHero);//小黑圈 9放射
				break;
			case 11:
				v_sp=getAllInScreenEnemyTarget(isHero);//蛇
				dc_skill_1=createDCharacter("skill/j11_1.role",isHero);//血圈
				// The array is sized to the target count, so each snake follows one target. An
				// empty list gives a zero-length array, and runDc_arr_skill_2 clears that at once.
				dc_arr_skill_2=createDCharacterArr("skill/j11_2.role",v_sp.size(),isHero);//蛇 动态数量
				break;
			case 12:
				v_sp=getAllInScreenEnemyTarget(isHero);//烟
				dc_skill_1=createDCharacter("skill/j12_1.role",isHero);//烟圈
				dc_arr_skill_2=createDCharacterArr("skill/j12_2.role",9,isHero);//小烟 9放射
				break;
			case 13:
				v_sp=getAllInScreenEnemyTarget(isHero);//麻球
				dc_skill_1=createDCharacter("skill/j13_1.role",isHero);//麻球
				dc_skill_2=createDCharacter("skill/j13_2.role",isHero);//麻球跟随动画
				break;
			case 14:
				delay = 10;
				v_sp=getAllInScreenEnemyTarget(isHero);//石头
				dc_skill_1=createDCharacter("skill/j14_1.role",isHero);
				dc_skill_2=createDCharacter("skill/j14_2.role",isHero);
				break;
			case 15:
				delay = 10;
				v_sp=getAllInScreenEnemyTarget(isHero);//核弹
				dc_skill_1=createDCharacter("skill/j15_1.role",isHero);
				dc_skill_2=createDCharacter("skill/j15_2.role",isHero);
				break;
			case 16:
				delay = 10;
				v_sp=getAllInScreenEnemyTarget(isHero);//雷
				dc_skill_1=createDCharacter("skill/j16_1.role",isHero);
				dc_skill_2=createDCharacter("skill/j16_2.role",isHero);//流雷
				break;
			case 17:
				v_sp=getAllInScreenEnemyTarget(isHero);//圆球
				dc_skill_1=createDCharacter("skill/j17_1.role",isHero);//大紫光圈
				dc_arr_skill_2=createDCharacterArr("skill/j17_2.role",9,isHero);//小紫光圈 9放射
				break;
			case 18:
				// Takes the three front-most soldiers on the far side; see getPreSold. The
				// lightning array below is sized to match, one bolt per soldier.
				v_sp=getPreSold(isHero,3);//普通
				dc_skill_1=createDCharacter("skill/j18_1.role",isHero);//扇形
				dc_arr_skill_2=createDCharacterArr("skill/j18_2.role",v_sp.size(),isHero);//闪电 动态数量
				break;
			case 19:
				v_sp=getPreSold(isHero,3);
				dc_skill_1=createDCharacter("skill/j19_1.role",isHero);//扇形
				dc_arr_skill_2=createDCharacterArr("skill/j19_2.role",v_sp.size(),isHero);//闪电 动态数量
				break;
			case 20:
				v_sp=getAllInScreenEnemyTarget(isHero);//地裂
				dc_skill_1=createDCharacter("skill/j20_1.role",isHero);//流火
				dc_arr_skill_2=createDCharacterArr("skill/j20_3.role",9,isHero);//地裂 9放射
				break;
			case 21:
				delay = 2;
				// Five front soldiers are taken here. In runCastOver all of them are knocked into
				// the air and the opposing leader is hit.
				v_sp=getPreSold(isHero,5);//陨石
				dc_skill_1=createDCharacter("skill/j21_1.role",isHero);//大陨石1 
				dc_arr_skill_2=createDCharacterArr("skill/j21_2.role",9,isHero);//第一波小陨石
				dc_arr_skill_3=createDCharacterArr("skill/j21_3.role",9,isHero);//第二波小陨石
				break;
			case 22:
				delay = 4;
				v_sp=getAllInScreenEnemyTarget(isHero);//武圣一斩
				dc_skill_1=createDCharacter("skill/j22_1.role",isHero);//冲击波
				dc_skill_2=createDCharacter("skill/j22_2.role",isHero);//一斩
				// Skill 22 reuses drop_y as an x position. The hero side slides in from x 0, the
				// enemy side from the right edge with its animation turned around.
				if(isHero){
					drop_y=0;
				}else{
					drop_y=Bit.SCREEN_WIDTH;
					dc_skill_2.setDire(1);
				}
				break;
			case 23:
				v_sp=getPreSold(isHero,3);
				dc_skill_1=createDCharacter("skill/j23_1.role",isHero);//扇形
				dc_arr_skill_2=createDCharacterArr("skill/j23_2.role",v_sp.size(),isHero);// 动态数量
				break;
			case 24:
				v_sp=getAllInScreenEnemyTarget(isHero);//火圈
				dc_skill_1=createDCharacter("skill/j24_1.role",isHero);
				dc_arr_skill_2=createDCharacterArr("skill/j24_2.role",9,isHero);//小火圈 9放射
				break;
			case 25:
				v_sp=getAllInScreenEnemyTarget(isHero);//闪电球
				dc_skill_1=createDCharacter("skill/j25_1.role",isHero);
				dc_arr_skill_2=createDCharacterArr("skill/j25_2.role",9,isHero);
				break;
			case 26:
				v_sp=getAllInScreenEnemyTarget(isHero);//山
				dc_skill_1=createDCharacter("skill/j26_1.role",isHero);
				dc_skill_2=createDCharacter("skill/j26_2.role",isHero);
				break;
			case 27:
				// The only case that targets the caster's own side. Those sprites get the buff in
				// runCastOver, and then a fresh enemy list is fetched for the damage.
				v_sp=getAllInScreenEnemyTarget(!isHero);//死灵
				dc_skill_1=createDCharacter("skill/j27_1.role",isHero);
				dc_skill_2=createDCharacter("skill/j27_2.role",isHero);
				dc_skill_3=createDCharacter("skill/j27_3.role",isHero);//加减buff
				break;
			}
			break;
		// The full-screen kill reuses skill 3's first animation, plus a 3 by 3 grid for its second
		// phase.
		case SKILLTYPE_全屏杀:
			v_sp=getAllInScreenEnemyTarget(isHero);
			dc_skill_1=createDCharacter("skill/j3_1.role",isHero);
			dc_arr_skill_2=createDCharacterArr("skill/fufei2_1.role",9,isHero);
			break;
		// Creates no animations, so at step 61 runCastOver finishes the cast at once with no
		// effect beyond sound and vibration.
		case SKILLTYPE_全屏加血:
			break;
		}
		// Each row pairs a buff index with the percent it adds to skill power.
		int[][] 佩戴此物技能威力增加百分之的法宝=new int[][]{
				{1,30},//霸王
				{3,30},//破阵
				{6,30},//太极
				{7,30},//青龙
				{8,30},//朱雀
				{10,40},//麒麟
				{24,25},//阎王
				};
		// Each of the two buff slots adds at most one row. For example, buff1 index 10 and buff2
		// index 1 give 40 + 30 = 70 percent; an index with no row adds nothing.
		buff技能威力增加比例 = 0;
		outer:
			for(int i=0;i<佩戴此物技能威力增加百分之的法宝.length;i++){
				if(boss.data.getBuff1index()==佩戴此物技能威力增加百分之的法宝[i][0]){
					buff技能威力增加比例 += 佩戴此物技能威力增加百分之的法宝[i][1];
					break outer;
				}
			}
		outer:
			for(int i=0;i<佩戴此物技能威力增加百分之的法宝.length;i++){
				if(boss.data.getBuff2index()==佩戴此物技能威力增加百分之的法宝[i][0]){
					buff技能威力增加比例 += 佩戴此物技能威力增加百分之的法宝[i][1];
					break outer;
				}
			}
	}
	/**
	 * Hero side: the leftmost enemy's screen x is taken modulo the screen width, and the centre is
	 * placed halfway between that enemy and the right edge. With width 1280, offset 0 and the
	 * enemy at 400, offX is 400 and skill_x is 400 + 440 = 840. Enemy side: halfway between the
	 * left edge and the rightmost teammate, so a teammate at 600 gives 300.
	 */
	private void initSkillXY(){
		if(isHero){
			skill_x=MainCanvas.mc.mg.spriteManager.getLeftEnemy().getX(); 
			int offX=(skill_x-MainGame.offset)%Bit.SCREEN_WIDTH;
			skill_x=skill_x+(Bit.SCREEN_WIDTH-offX)/2;
		}else{ 
			skill_x=MainCanvas.mc.mg.spriteManager.getRightTeammateIncludeHero().getX();
			int offX=(skill_x-MainGame.offset)%Bit.SCREEN_WIDTH;
			skill_x=skill_x-offX/2; 
		}
		skill_y=380;
	}
	/**
	 * Particle animations use action set 4. For an enemy caster the direction is set to the index
	 * half-way through the action list, selecting its second half.
	 */
	private DCharacter createDCharacter(String path,boolean isHeroCast){
		DCharacter dc = new DCharacter(path, 4);
		if(!isHeroCast)
			dc.setDire(dc.actions.length/2);
		return dc;
	}
	/**
	 * size may be 0 when no targets were found. The length check keeps arr[0] from being read in
	 * that case.
	 */
	private DCharacter[] createDCharacterArr(String path,int size,boolean isHeroCast){
		DCharacter[] arr = new DCharacter[size];
		for(int t=0;t<arr.length;t++){
			arr[t]=new DCharacter(path, 4);
		}
		if(arr.length>0 && !isHeroCast){
			int dire=arr[0].actions.length/2;
			for(int t=0;t<arr.length;t++){
				arr[t].setDire(dire);
			}
		}
		return arr;
	}
	/**绘制技能粒子*/
	public void draw(Graphics g){
		// Only the first non-null slot in this order is drawn each frame, so the slots appear one
		// after another as run() nulls them.
		if(step>60){
			if(dc_skill_1!=null)
				dc_skill_1.drawAnimation(g);
			else if(dc_skill_2!=null)
				dc_skill_2.drawAnimation(g);
			else if(dc_arr_skill_2!=null){
				for(int i=0;i<dc_arr_skill_2.length;i++){
					dc_arr_skill_2[i].drawAnimation(g);
					System.out.println("i,"+dc_arr_skill_2[i].getX()+dc_arr_skill_2[i].getY());
				}
			}else if(dc_skill_3!=null){
				dc_skill_3.drawAnimation(g);
			}else if(dc_arr_skill_3!=null){
				for(int i=0;i<dc_arr_skill_3.length;i++){
					dc_arr_skill_3[i].drawAnimation(g);
				}
			}
		}else{
			// At step 60 none of the banner ranges match, so nothing is drawn for that frame.
			drawFullScreenEffect(g);
		}
	}
	/**
	 * Horizontal scroll of the tiled strip, set by run() each tick.
	 */
	int xOffset;
	private void drawFullScreenEffect(Graphics g) {
		// The hero-camp banner moves the portrait left to right and the name right to left; the
		// other camp mirrors every x against the screen width. The strip is drawn at y 200 in all
		// phases.
		if(boss.camp){
			// Steps 0 to 9 fade in black bars above and below the strip; alpha is step*255/10, so
			// step 5 gives 127.
			if(step<10){
				paint.setColor(Color.BLACK);
				paint.setAlpha(step*255/10);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, 200, paint);
				g.getCanvas().drawRect(0, 200+ImageCreat.getHeight("skill/shiguang.png"), Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
				// Tiles are drawn across the screen width plus two extra, so the strip still
				// covers the screen edge while it is shifted left by xOffset.
				for(int i=0;i<Bit.SCREEN_WIDTH/ImageCreat.getWidth("skill/shiguang.png")+2;i++){
					g.getCanvas().drawBitmap(ImageCreat.getImage("skill/shiguang.png").getBitmap(), i*ImageCreat.getWidth("skill/shiguang.png")-xOffset,200,paint);
				}
			}else if(step<20){
				//动粒子，出现英雄
				paint.setColor(Color.BLACK);
				paint.setAlpha(255);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
				for(int i=0;i<Bit.SCREEN_WIDTH/ImageCreat.getWidth("skill/shiguang.png")+2;i++){
					g.getCanvas().drawBitmap(ImageCreat.getImage("skill/shiguang.png").getBitmap(), i*ImageCreat.getWidth("skill/shiguang.png")-xOffset,200,paint);
				}
				// Fast entry: the portrait x goes 0, 60, ... 540 over steps 10 to 19, while the
				// name image moves the opposite way from the right edge.
				dc_hero.paint(g, 60*(step-10),580);
				paint.setColor(Color.WHITE);
				paint.setTypeface(Tools.FONT_LARGE.getTypefacePaint().getTypeface());
				paint.setUnderlineText(Tools.FONT_LARGE.getTypefacePaint().isUnderlineText());
				paint.setTextSize(Tools.FONT_LARGE.getSize());
				g.getCanvas().drawBitmap(ImageCreat.getImage(getSkillName()).getBitmap(), Bit.SCREEN_WIDTH-60*(step-10)-120,200,paint);
			}else if(step<50){
				paint.setColor(Color.BLACK);
				paint.setAlpha(255);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
				for(int i=0;i<Bit.SCREEN_WIDTH/ImageCreat.getWidth("skill/shiguang.png")+2;i++){
					g.getCanvas().drawBitmap(ImageCreat.getImage("skill/shiguang.png").getBitmap(), i*ImageCreat.getWidth("skill/shiguang.png")-xOffset,200,paint);
				}
				// Slow drift: the portrait moves only one pixel per step, from 600 to 629, while
				// the background stays fully black.
				dc_hero.paint(g, 600+(step-20),580);
				paint.setColor(Color.WHITE);
				paint.setTypeface(Tools.FONT_LARGE.getTypefacePaint().getTypeface());
				paint.setUnderlineText(Tools.FONT_LARGE.getTypefacePaint().isUnderlineText());
				paint.setTextSize(Tools.FONT_LARGE.getSize());
				g.getCanvas().drawBitmap(ImageCreat.getImage(getSkillName()).getBitmap(), Bit.SCREEN_WIDTH-(600+(step-20))-120,200,paint);
			}else if(step<60){
				//淡出
				paint.setColor(Color.BLACK);
				// Steps 50 to 59 fade the bars out with alpha from 255 down to 26. The portrait
				// resumes 60 px per step starting at x 630, which continues the drift from step
				// 49.
				paint.setAlpha(255-(step-50)*255/10);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, 200, paint);
				g.getCanvas().drawRect(0, 200+ImageCreat.getHeight("skill/shiguang.png"), Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
				for(int i=0;i<Bit.SCREEN_WIDTH/ImageCreat.getWidth("skill/shiguang.png")+2;i++){
					g.getCanvas().drawBitmap(ImageCreat.getImage("skill/shiguang.png").getBitmap(), i*ImageCreat.getWidth("skill/shiguang.png")-xOffset,200,paint);
				}
				dc_hero.paint(g, 30+60*(step-40),580);
				paint.setColor(Color.WHITE);
				paint.setTypeface(Tools.FONT_LARGE.getTypefacePaint().getTypeface());
				paint.setUnderlineText(Tools.FONT_LARGE.getTypefacePaint().isUnderlineText());
				paint.setTextSize(Tools.FONT_LARGE.getSize());
				// The name image uses the same fading alpha as the bars, so both disappear
				// together.
				paint.setAlpha(255-(step-50)*255/10);
				g.getCanvas().drawBitmap(ImageCreat.getImage(getSkillName()).getBitmap(), Bit.SCREEN_WIDTH-(30+60*(step-40))-120,200,paint);
			}
		}else{
			// Mirror of the hero-camp banner: the portrait enters from the right edge and the name
			// enters from the left, offset by its own width.
			if(step<10){
				paint.setColor(Color.BLACK);
				paint.setAlpha(step*255/10);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, 200, paint);
				g.getCanvas().drawRect(0, 200+ImageCreat.getHeight("skill/shiguang.png"), Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
				for(int i=0;i<Bit.SCREEN_WIDTH/ImageCreat.getWidth("skill/shiguang.png")+2;i++){
					g.getCanvas().drawBitmap(ImageCreat.getImage("skill/shiguang.png").getBitmap(), i*ImageCreat.getWidth("skill/shiguang.png")-xOffset,200,paint);
				}
			}else if(step<20){
				//动粒子，出现英雄
				paint.setColor(Color.BLACK);
				paint.setAlpha(255);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
				for(int i=0;i<Bit.SCREEN_WIDTH/ImageCreat.getWidth("skill/shiguang.png")+2;i++){
					g.getCanvas().drawBitmap(ImageCreat.getImage("skill/shiguang.png").getBitmap(), i*ImageCreat.getWidth("skill/shiguang.png")-xOffset,200,paint);
				}
				dc_hero.paint(g, Bit.SCREEN_WIDTH-60*(step-10),580);
				paint.setColor(Color.WHITE);
				paint.setTypeface(Tools.FONT_LARGE.getTypefacePaint().getTypeface());
				paint.setUnderlineText(Tools.FONT_LARGE.getTypefacePaint().isUnderlineText());
				paint.setTextSize(Tools.FONT_LARGE.getSize());
				g.getCanvas().drawBitmap(ImageCreat.getImage(getSkillName()).getBitmap(), 60*(step-10)-ImageCreat.getWidth(getSkillName()),200,paint);
			}else if(step<50){
				paint.setColor(Color.BLACK);
				paint.setAlpha(255);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
				for(int i=0;i<Bit.SCREEN_WIDTH/ImageCreat.getWidth("skill/shiguang.png")+2;i++){
					g.getCanvas().drawBitmap(ImageCreat.getImage("skill/shiguang.png").getBitmap(), i*ImageCreat.getWidth("skill/shiguang.png")-xOffset,200,paint);
				}
				dc_hero.paint(g, Bit.SCREEN_WIDTH-(600+(step-20)),580);
				paint.setColor(Color.WHITE);
				paint.setTypeface(Tools.FONT_LARGE.getTypefacePaint().getTypeface());
				paint.setUnderlineText(Tools.FONT_LARGE.getTypefacePaint().isUnderlineText());
				paint.setTextSize(Tools.FONT_LARGE.getSize());
				g.getCanvas().drawBitmap(ImageCreat.getImage(getSkillName()).getBitmap(), (600+(step-20))-ImageCreat.getWidth(getSkillName()),200,paint);
			}else if(step<60){
				//淡出
				paint.setColor(Color.BLACK);
				paint.setAlpha(255-(step-50)*255/10);
				g.getCanvas().drawRect(0, 0, Bit.SCREEN_WIDTH, 200, paint);
				g.getCanvas().drawRect(0, 200+ImageCreat.getHeight("skill/shiguang.png"), Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
				for(int i=0;i<Bit.SCREEN_WIDTH/ImageCreat.getWidth("skill/shiguang.png")+2;i++){
					g.getCanvas().drawBitmap(ImageCreat.getImage("skill/shiguang.png").getBitmap(), i*ImageCreat.getWidth("skill/shiguang.png")-xOffset,200,paint);
				}
				dc_hero.paint(g, Bit.SCREEN_WIDTH-(30+60*(step-40)),580);
				paint.setColor(Color.WHITE);
				paint.setTypeface(Tools.FONT_LARGE.getTypefacePaint().getTypeface());
				paint.setUnderlineText(Tools.FONT_LARGE.getTypefacePaint().isUnderlineText());
				paint.setTextSize(Tools.FONT_LARGE.getSize());
				paint.setAlpha(255-(step-50)*255/10);
				g.getCanvas().drawBitmap(ImageCreat.getImage(getSkillName()).getBitmap(), (30+60*(step-40))-ImageCreat.getWidth(getSkillName()),200,paint);
			}
		}
	}
	/**每逻辑一次 逻辑一次动画*/
	public void run(){
		// The strip scrolls 40 px per step and wraps at the image width. With a 200 px image, step
		// 7 gives 280 % 200 = 80.
		xOffset=step*40%ImageCreat.getWidth("skill/shiguang.png");
		// The banner phase (step 60 and below) needs no logic beyond the scroll. The particle
		// phase starts at 61, matching draw().
		if(step>=61){
			if(dc_skill_1!=null){
				// The opening animation is anchored at the caster's x rather than skill_x.
				// Second-phase slots run only after it has finished and been set to null.
				dc_skill_1.logicAnimation(boss.getX()-MainGame.offset, skill_y);
				if(dc_skill_1.isOver()){
					dc_skill_1.remove();
					dc_skill_1=null;
				}
			}else{
				// The second-phase method for each caster id must match the slots init created for
				// that id, or the cast never completes. offY values shift the animations down by
				// 44 or up by 44.
				switch(skillType){
				case SKILLTYPE_武将技:
					switch(bossID){
					case 1:
						runDc_arr_skill_2(-44);
						break;
					case 2:
						runDc_skill_2_Drop();
						break;
					case 3:
						run9RadioDcDrop_skill_3(44,44);
						break;
					case 4:
						runDc_skill_4_Drop();
						break;
					case 5:
						runDc_skill_x_Drop();
						break;
					case 6:
						runDc_skill_4_Drop();
						break;
					case 7:
						run9RadioDc_skill_23(44,44);
						break;
					case 8:
						runDc_skill_2(44);
						break;
					case 9:
						run9RadioDc_skill_23(44,44);
						break;
					case 10:
						run9RadioDc_skill_23(44,44);
						break;
					case 11:
						runDc_arr_skill_2(0);
						break;
					case 12:
						run9RadioDc_skill_23(44,44);
						break;
					case 13:
						runDc_skill_2(0);
						break;
					case 14:
						runDc_skill_2_Drop();
						break;
					case 15:
						runDc_skill_2_Drop();
						break;
					case 16:
						runDc_skill_16(0);
						break;
					case 17:
						run9RadioDc_skill_23(44,44);
						break;
					case 18:
						runDc_arr_skill_2(-44);
						break;
					case 19:
						runDc_arr_skill_2(-44);
						break;
					case 20:
						run9RadioDc_skill_23(44,44);
						break;
					case 21:
						run9RadioDc_skill_23(44,0);
						break;
					case 22:
						runDc_skill_x_Drop();
						break;
					case 23:
						runDc_arr_skill_2(-44);
						break;
					case 24:
						run9RadioDc_skill_23(44,44);
						break;
					case 25:
						run9RadioDc_skill_23(44,44);
						break;
					case 26:
						runDc_skill_2(0);
						break;
					case 27:
						runDc_skill_2(44);
						runDc_skill_3();
						break;
					}
					break;
				case SKILLTYPE_全屏杀:
					run9RadioDc_skill_23(44,44);
					break;
				case SKILLTYPE_全屏加血:
					break;
				}
			}
			// Checked every particle tick; it ends the cast once all slots are null.
			runCastOver();
		}
		step++;
	}

	/**
	 * Extra ticks a slot must stay after its animation ends. Set per caster in init; slots that
	 * run one after another share the same counter.
	 */
	int delay;
	/**
	 * Advances the single second animation at the skill centre, or at the caster for skill 27.
	 * delay drops by one on every call that does not remove the slot, so a delay of 10 needs at
	 * least 11 calls.
	 */
	private void runDc_skill_2(int offY){
		if(dc_skill_2!=null){
			if(bossID==27)
				dc_skill_2.logicAnimation(boss.getX()-MainGame.offset, skill_y+offY);
			else 
				dc_skill_2.logicAnimation(skill_x-MainGame.offset, skill_y+offY);
			if(dc_skill_2.isOver() && delay<=0){
				dc_skill_2.remove();
				dc_skill_2=null;
			}else{
				delay--;
			}
		}
	}
	/**
	 * Same behaviour as runDc_skill_2; skill 16 is routed through it.
	 */
	private void runDc_skill_16(int offY){
		if(dc_skill_2!=null){
			if(bossID==27)
				dc_skill_2.logicAnimation(boss.getX()-MainGame.offset, skill_y+offY);
			else 
				dc_skill_2.logicAnimation(skill_x-MainGame.offset, skill_y+offY);
			if(dc_skill_2.isOver() && delay<=0){
				dc_skill_2.remove();
				dc_skill_2=null;
			}else{
				delay--;
			}
		}
	}
	/**
	 * Skill 27's buff animation starts only after dc_skill_2 is gone. It uses the delay counter
	 * already run down by that phase.
	 */
	private void runDc_skill_3() {
		if(dc_skill_2==null && dc_skill_3!=null){
			if(bossID==27)
				dc_skill_3.logicAnimation(boss.getX()-MainGame.offset, skill_y);
			else
				dc_skill_3.logicAnimation(skill_x-MainGame.offset, skill_y);
			if(dc_skill_3.isOver() && delay<=0){
				dc_skill_3.remove();
				dc_skill_3=null;
			}else{
				delay--;
			}
		}
	}
	/**
	 * Skills 5 and 22 slide dc_skill_2 along y 424. On the hero side it first waits until delay
	 * drops below zero, then moves right by 10, 20, 30 and so on (0, 10, 30, 60, ...). Once it has
	 * passed the screen edge, the else branch removes it when its animation is over.
	 */
	private void runDc_skill_x_Drop() {
		if(dc_skill_2!=null){
			dc_skill_2.logicAnimation(drop_y, 424);
			if(isHero?drop_y<=Bit.SCREEN_WIDTH:drop_y>=0){
				if(delay<0){
					if(isHero)
						drop_y+=drop_speed;
					else
						drop_y-=drop_speed;
					drop_speed+=10;
					if(drop_y>=Bit.SCREEN_WIDTH+320)
						drop_y=Bit.SCREEN_WIDTH;
				}else{
					delay--;
				}
			}else{
				if(dc_skill_2.isOver() && delay<=0){
					dc_skill_2.remove();
					dc_skill_2=null;
				}else{
					delay--;
				}
			}
		}
	}
	/**
	 * Skills 2, 14 and 15 drop the animation from y 0 to skill_y: 10, 30, 60, 100, 150, 210, 280,
	 * 360, then 450 clamped to 380. Because of the clamp, the equality test succeeds. The delay
	 * counts down only after it has landed.
	 */
	private void runDc_skill_2_Drop() {
		if(dc_skill_2!=null){
			dc_skill_2.logicAnimation(skill_x-MainGame.offset, drop_y);
			if(drop_y==skill_y){
				if(dc_skill_2.isOver() && delay<=0){
					dc_skill_2.remove();
					dc_skill_2=null;
				}else{
					delay--;
				}
			}else{
				drop_y+=drop_speed;
				drop_speed+=10;
				if(drop_y>=skill_y){
					drop_y=skill_y;
				}
			}
		}
	}
	/**
	 * Same fall as runDc_skill_2_Drop for skills 4 and 6. On landing it switches to the next
	 * action once, since drop_y then equals skill_y and this branch is not entered again.
	 */
	private void runDc_skill_4_Drop() {
		if(dc_skill_2!=null){
			dc_skill_2.logicAnimation(skill_x-MainGame.offset, drop_y);
			if(drop_y==skill_y){
				if(dc_skill_2.isOver() && delay<=0){
					dc_skill_2.remove();
					dc_skill_2=null;
				}else{
					delay--;
				}
			}else{
				drop_y+=drop_speed;
				drop_speed+=10;
				if(drop_y>=skill_y){
					drop_y=skill_y;
					dc_skill_2.setDire(dc_skill_2.direCur+1);
				}
			}
		}
	}
	/**
	 * For skill 1 the three elements form a column 176 px ahead of the caster, at the caster's y,
	 * 176 above and 176 below; the loop drives only indices 0 to 2. For every other caster,
	 * element i follows target i of v_sp, so the array length must not exceed the list size.
	 */
	private void runDc_arr_skill_2(int offY2){
		if(dc_arr_skill_2!=null){
			if(bossID==1 || bossID==5 || bossID==22){
				int offX;
				if(isHero){
					offX=176;
				}else{
					offX=-176;
				}
				for(int i=0;i<dc_arr_skill_2.length;i++){
					if(i==0){
						dc_arr_skill_2[i].logicAnimation(boss.getX()-MainGame.offset+offX, boss.getY()+offY2);
					}else if(i==1){
						dc_arr_skill_2[i].logicAnimation(boss.getX()-MainGame.offset+offX, boss.getY()-176+offY2);
					}else if(i==2){
						dc_arr_skill_2[i].logicAnimation(boss.getX()-MainGame.offset+offX, boss.getY()+176+offY2);
					}
				}
			}else{
				for(int i=0;i<dc_arr_skill_2.length;i++){
					dc_arr_skill_2[i].logicAnimation(v_sp.elementAt(i).getX()-MainGame.offset, v_sp.elementAt(i).getY()+offY2);
				}
			}
			// Removal follows the first element only, as all elements start together. A
			// zero-length array is cleared at once.
			if(dc_arr_skill_2.length<=0|| (dc_arr_skill_2[0].isOver() && delay<=0)){
				for(int i=0;i<dc_arr_skill_2.length;i++){
					dc_arr_skill_2[i].remove();
				}
				dc_arr_skill_2=null;
			}else{
				delay--;
			}
		}
	}
	/**
	 * Spacing of the 3 by 3 grid used by the grid methods below.
	 */
	int radio = 170;
	/**
	 * Draws a 3 by 3 grid around the skill centre. Column i%3 adds -170, 0 or +170 to x; row i/3
	 * steps down 170 from skill_y+offY2-230. For example, i=5 with skill_y 380 sits at
	 * skill_x+170, y 364. The first wave is removed as soon as it ends. Only then does the second
	 * wave play, 40 px lower, and it also waits for delay.
	 */
	private void run9RadioDc_skill_23(int offY2,int offY3) {
		if(dc_arr_skill_2!=null){
			for(int i=0;i<dc_arr_skill_2.length;i++){
				dc_arr_skill_2[i].logicAnimation(skill_x-MainGame.offset-radio+i%3*radio, skill_y+offY2-radio-60+i/3*radio);
			}
			if(dc_arr_skill_2[0].isOver()){
				for(int i=0;i<dc_arr_skill_2.length;i++){
					dc_arr_skill_2[i].remove();
				}
				dc_arr_skill_2=null;
			}
		}else if(dc_arr_skill_3!=null){
			for(int i=0;i<dc_arr_skill_3.length;i++){
				dc_arr_skill_3[i].logicAnimation(skill_x-MainGame.offset-radio+i%3*radio, skill_y+offY3-radio-20+i/3*radio);
			}
			if(dc_arr_skill_3[0].isOver() && delay<=0){
				for(int i=0;i<dc_arr_skill_3.length;i++){
					dc_arr_skill_3[i].remove();
				}
				dc_arr_skill_3=null;
			}else{
				delay--;
			}
		}
	}
	/**
	 * Adds nine one-off effects on the same grid through the effect manager. These use skill_x
	 * without subtracting the offset, and they outlive this cast.
	 */
	private void add9RadioDc_skill_27(int offY2) {
		for(int i=0;i<9;i++){
			MainCanvas.mc.mg.effectManager.addEffect(skill_x-radio+i%3*radio, skill_y+offY2-radio-60+i/3*radio, (byte)4, "skill/j27_2.role");
		}
	}
	/**
	 * Skill 3's grid is shifted 100 left and slides 8 px right per call. It is removed on the
	 * first call that finds delay below zero: with delay 30 that is the 32nd call, by which time
	 * the grid has moved 256 px.
	 */
	private void run9RadioDcDrop_skill_3(int offY2, int offY3) {
		skill_x+=8;
		if(dc_arr_skill_2!=null){
			for(int i=0;i<dc_arr_skill_2.length;i++){
				dc_arr_skill_2[i].logicAnimation(skill_x-MainGame.offset-100-radio+i%3*radio, skill_y+offY2-radio-20+i/3*radio);
			}
			if(delay<0){
				for(int i=0;i<dc_arr_skill_2.length;i++){
					dc_arr_skill_2[i].remove();
				}
				dc_arr_skill_2=null;
			}
			delay--;
		}
	}
	/**
	 * Freeing the banner portrait here on every particle tick is harmless after the first, because
	 * the field is null by then.
	 */
	private void runCastOver() {
		if(dc_hero!=null){
			dc_hero.remove();
			dc_hero=null;
		}
		// All five slots must be null. A slot that init never created stays null, so only the
		// slots in use for that caster hold up completion.
		if(isCastingSkill && dc_skill_1==null && dc_skill_2==null && dc_skill_3==null 
				&& dc_arr_skill_2==null && dc_arr_skill_3==null){
			Tools.vibrate(50);
			soundEffect();
			switch(skillType){
			case SKILLTYPE_武将技:
				switch(bossID){
				case 1:
					MainCanvas.mc.mg.spriteManager.addAvatar(boss.getX(), boss.getY(), 8, (byte)2);
					MainCanvas.mc.mg.spriteManager.addAvatar(boss.getX(), boss.getY(), 8, (byte)1);
					MainCanvas.mc.mg.spriteManager.addAvatar(boss.getX(), boss.getY(), 8, (byte)0);
					break;
				case 2:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						// Only sprites with type 10, 9 or a soldier type are hit; other sprites in
						// the list are skipped. The same filter is repeated in most cases below.
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()), false, byType);
						}
					}
					break;
				case 3:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()), false, byType);
						}
					}
					break;
				case 4:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							// Skill 4 deals 80 percent of attack as a repeated hit and adds skill
							// effect 0. Both depend on the same filter.
							v_sp.elementAt(i).keepHit(getFinalAtk(boss.getAtk()*8/10), 2, 10);
							v_sp.elementAt(i).addSkillEffect((byte)0, 20);
						}
					}
					break;
				case 5:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()), false, byType);
						}
					}
					break;
				case 6:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()), false, byType);
						}
					}
					break;
				case 7:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()), false, byType);
						}
					}
					break;
				case 8:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()), false, byType);
						}
					}
					break;
				case 9:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							// Skills 9 to 11 deal repeated hits of 40 percent of attack instead of
							// one full hit.
							v_sp.elementAt(i).keepHit(getFinalAtk(boss.getAtk()*2/5), 3, 10);
						}
					}
					break;
				case 10:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).keepHit(getFinalAtk(boss.getAtk()*2/5), 3, 10);
						}
					}
					break;
				case 11:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).keepHit(getFinalAtk(boss.getAtk()*2/5), 3, 10);
						}
					}
					break;
				case 12:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).addSkillEffect((byte)1, 50);
						}
					}
					break;
				case 13:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()), false, byType);
						}
					}
					break;
				case 14:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()), false, byType);
						}
					}
					break;
				case 15:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()), false, byType);
						}
					}
					break;
				case 16:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).addSkillEffect((byte)2, 50);
						}
					}
					break;
				case 17:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).addSkillEffect((byte)0, 50);
						}
					}
					break;
				case 18:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						// Each chosen soldier takes its own HP plus the bonus percent, so with any
						// bonus at or above zero the hit is at least its full HP. The opposing
						// leader then takes double attack if alive and on screen.
						v_sp.elementAt(i).hit(getFinalAtk(v_sp.elementAt(i).getHP()), false ,byType);
					}
					if(isHero){
						if(!MainCanvas.getInstance().mg.spriteManager.boss.isDeath() && MainCanvas.getInstance().mg.spriteManager.boss.inScreen()){
							MainCanvas.getInstance().mg.spriteManager.boss.hit(getFinalAtk(boss.getAtk()*2), false ,byType);
						}
					}else{
						if(!MainCanvas.getInstance().mg.spriteManager.hero.isDeath() && MainCanvas.getInstance().mg.spriteManager.hero.inScreen()){
							MainCanvas.getInstance().mg.spriteManager.hero.hit(getFinalAtk(boss.getAtk()*2), false ,byType);
						}
					}
					break;
				case 19:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						v_sp.elementAt(i).hit(getFinalAtk(v_sp.elementAt(i).getHP()), false ,byType);
					}
					if(isHero){
						if(!MainCanvas.getInstance().mg.spriteManager.boss.isDeath() && MainCanvas.getInstance().mg.spriteManager.boss.inScreen()){
							MainCanvas.getInstance().mg.spriteManager.boss.hit(getFinalAtk(boss.getAtk()*2), false ,byType);
						}
					}else{
						if(!MainCanvas.getInstance().mg.spriteManager.hero.isDeath() && MainCanvas.getInstance().mg.spriteManager.hero.inScreen()){
							MainCanvas.getInstance().mg.spriteManager.hero.hit(getFinalAtk(boss.getAtk()*2), false ,byType);
						}
					}
					break;
				case 20:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()), false, byType);
							// The repeated hit here uses a fixed 100, not passed through
							// getFinalAtk, so buffs do not raise it.
							v_sp.elementAt(i).keepHit(100, 5, 10);
						}
					}
					break;
				case 21:
					for(int i=0;i<v_sp.size();i++){
						// The five front soldiers are knocked into the air without direct damage;
						// only the opposing leader is hit.
						v_sp.elementAt(i).fly();//击飞
					}
					if(isHero){
						if(!MainCanvas.getInstance().mg.spriteManager.boss.isDeath() && MainCanvas.getInstance().mg.spriteManager.boss.inScreen()){
							MainCanvas.getInstance().mg.spriteManager.boss.hit(getFinalAtk(boss.getAtk()), false ,byType);
						}
					}else{
						if(!MainCanvas.getInstance().mg.spriteManager.hero.isDeath() && MainCanvas.getInstance().mg.spriteManager.hero.inScreen()){
							MainCanvas.getInstance().mg.spriteManager.hero.hit(getFinalAtk(boss.getAtk() ), false ,byType);
						}
					}
					break;
				case 22:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()), false, byType);
						}
					}
					break;
				case 23:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						v_sp.elementAt(i).hit(getFinalAtk(v_sp.elementAt(i).getHP()), false ,byType);
					}
					if(isHero){
						if(!MainCanvas.getInstance().mg.spriteManager.boss.isDeath() && MainCanvas.getInstance().mg.spriteManager.boss.inScreen()){
							MainCanvas.getInstance().mg.spriteManager.boss.hit(getFinalAtk(boss.getAtk()*2), false ,byType);
						}
					}else{
						if(!MainCanvas.getInstance().mg.spriteManager.hero.isDeath() && MainCanvas.getInstance().mg.spriteManager.hero.inScreen()){
							MainCanvas.getInstance().mg.spriteManager.hero.hit(getFinalAtk(boss.getAtk()*2), false ,byType);
						}
					}
					break;
				case 24:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()*2), false, byType);
							v_sp.elementAt(i).addSkillEffect((byte)3, 20);
						}
					}
					break;
				case 25:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()*2), false, byType);
						}
					}
					break;
				case 26:
					for(int i=0;i<v_sp.size();i++){
						byte type = v_sp.elementAt(i).type;
						if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
							v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()*2), false, byType);
						}
					}
					break;
				case 27:
					// v_sp still holds the caster's own side from init, so the buff goes to allies
					// before the list is swapped for enemies.
					for(int i=0;i<v_sp.size();i++){
						v_sp.elementAt(i).addSkillEffect((byte)4, 50);
					}
					v_sp=getAllInScreenEnemyTarget(isHero);
					for(int i=0;i<v_sp.size();i++){
						v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()), false, byType);
					}
					add9RadioDc_skill_27(44);
					break;
				}
				break;
			case SKILLTYPE_全屏杀:
				MainCanvas.getInstance().sound.play(47);
				for(int i=0;i<v_sp.size();i++){
					byte type = v_sp.elementAt(i).type;
					if( ( type==10 || type==9 || Sprite.isSoidler(type)) ){
						// The full-screen kill hits every filtered on-screen target for three
						// times attack, with the bonus applied.
						v_sp.elementAt(i).hit(getFinalAtk(boss.getAtk()*3), false, byType);
					}
				}
				break;
			case SKILLTYPE_全屏加血:
				break;
			}
			// Clearing the static flag and setting isOver signal the end of the cast to the rest
			// of the game.
			isCastingSkill = false;
			isOver = true;
			// Only a hero-camp general skill starts the hero's skill cooldown, with 80 as its
			// length.
			if(boss.camp && skillType==SKILLTYPE_武将技){
				MainCanvas.mc.mg.spriteManager.timer_heroSkillCD.start(80);
			}
		}
	}
	/**
	 * Integer arithmetic: the bonus is truncated before it is added. With 25 percent, an attack of
	 * 15 gives 375/100 = 3, so 18.
	 */
	private int getFinalAtk(int skill_baseAtk) {
		return buff技能威力增加比例*skill_baseAtk/100 + skill_baseAtk;
	}
	/**
	 * A hero-camp caster targets enemies; any other caster targets the hero's side. Both lists
	 * include the leader.
	 */
	private Vector<Sprite> getAllInScreenEnemyTarget(boolean isHeroCast){
		return  isHeroCast?MainCanvas.mc.mg.spriteManager.getAllInScreenEnemyIncludeBoss()
				:MainCanvas.mc.mg.spriteManager.getAllInScreenTeammateIncludeBoss();
	}
	/**按释放方向取屏幕内最前方的count个小兵 */
	private Vector<Sprite> getPreSold(boolean isHeroCast, int count){
		// Copies the targets into an array and sorts them by x, lowest first, with a simple
		// exchange sort.
		Vector<Sprite> v1 = getAllInScreenEnemyTarget(isHeroCast);
		Sprite[] s = new Sprite[v1.size()];
		for(int i=0;i<s.length;i++){
			s[i] = v1.elementAt(i);
		}
		for(int i=0;i<s.length-1;i++){
			for(int j=i+1;j<s.length;j++){
				if(s[i].getX()>s[j].getX()){
					Sprite tmp = s[i];
					s[i] = s[j];
					s[j] = tmp;
				}
			}
		}
		v1 = new Vector<Sprite>();
		for(int i=0;i<s.length;i++){
			if(v1.size()>=count)
				break;
			// The hero camp reads from the lowest x, the other camp from the highest. Non-soldiers
			// are skipped and do not count. For example, soldiers at 500, 300 and 900 with count 2
			// give 300 and 500 for the hero, or 900 and 500 otherwise.
			Sprite ss = s[isHeroCast?i:s.length-1-i];
			if(Sprite.isSoidler(ss.type))
				v1.addElement(ss);
		}
		return v1;
	}
	/**获取xy点distance范围内的目标sprite数组 */
	private Vector<Sprite> getAllInDistanceTarget(int x, int y, int distance,boolean isHeroCast){
		return MainCanvas.mc.mg.spriteManager.getAllInDistance(x, y, distance, isHeroCast);
	}
	private void soundEffect() {
		soundEffect(bossID);
	}
	/**
	 * Sound index is id+16, with ids above 24 first lowered by 10. So id 3 plays 19 and id 26
	 * plays 32.
	 */
	public static void soundEffect(int id){
		int i=id;
		if(i>24)
			i-=10;
		MainCanvas.getInstance().sound.play(i+16);
	}
	/**
	 * Only a general skill gets a name-image path, built from the caster's data id; any other type
	 * returns an empty string.
	 */
	public String getSkillName(){
		int id = boss.data.getID();
		String s="";
		switch(skillType){
		case SKILLTYPE_武将技:
			s = "skill/playerj"+boss.data.getID()+".png";
			break;
		}
		return s;
	}
}
