package mm.qmxy.net;

import android.app.AlertDialog;
import android.widget.EditText;

import iptv.data.Rms;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;

/**
 * The CD-key dialog the shop opens: redeem a typed code, or ask the server for one.
 */
public class CDKey {
	/** Listener of the last opened dialog; GameData tells it of sends and failures. */
	static CDKeyListener listener;
	private static final String[] PACK = { "新手礼包", "专属礼包", "至尊礼包" };
	public boolean finished;

	public CDKey(MainMIDlet m, final CDKeyListener l) {
		listener = l;
		final EditText code = new EditText(m);
		new AlertDialog.Builder(m).setTitle("兑换激活码").setView(code)
				.setPositiveButton("兑换", (d, w) -> MainCanvas.getInstance().gameData.send_cdkey(code.getText().toString().trim()))
				.setNeutralButton("领取", (d, w) -> {
					l.onStartGets();
					MainCanvas.getInstance().gameData.getCDkey_send();
				})
				.setNegativeButton("取消", (d, w) -> l.onCancel())
				.setCancelable(false).show();
	}

	/** Grants the gift pack the server named for the code: 5000 coins per pack level. */
	public String giveItem() {
		int pack = GameData.cdKey_Pack;
		Rms.changeCDKEYLOG(pack, 1);
		Rms.changeGold(5000 * (pack + 1));
		Rms.save();
		return "兑换成功!获得" + PACK[pack] + ":" + 5000 * (pack + 1) + "铜钱";
	}
}
