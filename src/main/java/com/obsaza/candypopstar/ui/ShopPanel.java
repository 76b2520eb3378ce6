/*
 * Builds the shop overlay: a dark translucent backdrop, a title, one purchasable row per entry in
 * ScoreTables.candyNums, the current candy count with an icon, a close button and contact lines
 * anchored to the bottom. The constructor queues creation of the PaymentHandler on the UI thread.
 * Tapping a row starts a PurchaseThread for that row's index, and the result comes back through
 * PaymentHandler, which updates starCountText and the shared total. Tapping the close button
 * detaches the panel and unloads each row's button texture.
 */
package com.obsaza.candypopstar.ui;

import com.orange.entity.group.EntityGroup;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.FontRes;
import com.orange.util.HorizontalAlign;
import com.orange.util.color.Color;
import com.obsaza.candypopstar.MainActivity;
import com.obsaza.candypopstar.audio.GameUtils;
import com.obsaza.candypopstar.audio.ScoreTables;

public class ShopPanel extends EntityGroup {

	/**
	 * Table index i pairs with product id i + 1, which PaymentHandler maps back to index i, so
	 * candyNums must not be longer than this array.
	 */
	static final int[] productIds = new int[] { 1, 2, 3, 4, 5, 6 };

	ShopItemGroup[] items;
	Scene scene;
	private float touchY;
	private float touchX;
	private float textX = 30;
	private float textY = 40;
	public AnimatedSprite cancelButton;
	Text starCountText;
	private boolean dismissed = false;
	VertexBufferObjectManager vertexManager;
	PaymentHandler paymentHandler;

	public ShopPanel(Scene scene) {
		super(scene.getCameraWidth(),scene.getCameraHeight(), scene);
		items = new ShopItemGroup[ScoreTables.candyNums.length];

		// the payment handler has to be created on the UI thread
		getActivity().runOnUiThread(new ShopPanelInitTask(this));
		this.scene = scene;
		setIgnoreTouch(false);

		vertexManager = scene.getVertexBufferObjectManager();
		Rectangle background = new Rectangle(0, 0, scene.getCameraWidth(),
				scene.getCameraHeight(), vertexManager);
		background.setVisible(true);
		background.setColor(Color.BLACK);
		background.setAlpha(0.9f);
		attachChild(background);
		Text title = new Text(0, textY, FontRes.getFont("font_tip"), "商城",
				3000, new TextOptions(HorizontalAlign.CENTER), vertexManager);
		title.setCentrePositionX(scene.getCameraWidth() / 2.0f);
		attachChild(title);

		// The first row uses icon type 1, the last row type 2 and every row between them type 0.
		items[0] = new ShopItemGroup(this.scene,
				ScoreTables.candyNums[0], ScoreTables.giftNums[0],ScoreTables.prices[0], 1);
		items[0].setY(title.getBottomY() + 20);
		attachChild(items[0]);
		for (int i = 1; i < ScoreTables.candyNums.length; i++) {
			int iconType = 0;
			if (i == ScoreTables.candyNums.length - 1) {
				iconType = 2;
			}
			items[i] = new ShopItemGroup(this.scene,
					ScoreTables.candyNums[i], ScoreTables.giftNums[i],ScoreTables.prices[i], iconType);
			items[i].setX(items[0].getX());
			// Each row starts at the bottom of the one above, so the rows stack with no gap,
			// beginning 20 below the title.
			items[i].setY(items[i - 1].getBottomY());
			attachChild(items[i]);
		}
		// The count text sits 100 below the last row, and the star icon follows it on the right
		// with their bottoms aligned.
		if (items[ScoreTables.candyNums.length - 1] != null) {
			starCountText = new Text(textX, 100 + items[ScoreTables.candyNums.length - 1].getBottomY(), FontRes.getFont("font_shop_star"), "你有" + MainActivity.starNum + "个", 3000,
					new TextOptions(HorizontalAlign.LEFT), vertexManager);
			attachChild(starCountText);
			AnimatedSprite luckyStar = new AnimatedSprite(0, 0, 120, 120, "lucky_star", vertexManager);
			luckyStar.setBottomPositionY(starCountText.getBottomY());
			luckyStar.setX(starCountText.getRightX());
			attachChild(luckyStar);
		}
		cancelButton = new AnimatedSprite(0, 0, 80, 80, "cancel",
				vertexManager);
		// Pins the close button 5 units from the top-right corner.
		cancelButton.setX(scene.getCameraWidth() - cancelButton.getWidth() - 5);
		cancelButton.setY(5);
		attachChild(cancelButton);
		Text contactQQText = new Text(textX, 0, FontRes.getFont("font_shop_contact"), "客服QQ：123456789", 3000,
				new TextOptions(HorizontalAlign.LEFT), vertexManager);
		contactQQText.setBottomPositionY(this.scene.getCameraHeight() - 5);
		attachChild(contactQQText);
		Text contactPhoneText = new Text(textX, 0, FontRes.getFont("font_shop_contact"), "客服电话：010-55501234", 3000,
				new TextOptions(HorizontalAlign.LEFT), vertexManager);
		// The phone line sits 5 above the QQ line, which itself sits 5 above the screen bottom.
		contactPhoneText.setBottomPositionY(contactQQText.getY() - 5);
		attachChild(contactPhoneText);
	}

	@Override
	public boolean onAreaTouched(TouchEvent t, float localX, float localY) {
		if (t.isActionDown()) {
			touchX = t.getX();
			touchY = t.getY();
			if (GameUtils.isInsideRect(touchX, touchY, cancelButton.getX(),
					cancelButton.getY(), cancelButton.getWidth(),
					cancelButton.getHeight())) {
				scene.detachChild(this);
				setVisible(false);
				for (ShopItemGroup item : items) {
					// Each row is assumed non-null here, unlike in the purchase branch below.
					getEngine().getTextureManager().unloadTexture(item.buttonTexture);
				}
			} else {
				// The first row containing the point wins, and every tap starts a new thread, so
				// repeated taps start repeated purchases.
				for (int i = 0; i < items.length; i++) {
					if (items[i] != null
							&& GameUtils.isInsideRect(touchX, touchY,
									items[i].getX(), items[i].getY(),
									items[i].getWidth(), items[i].getHeight())) {
						PurchaseThread th = new PurchaseThread(this, i, items[i]);
						th.start();
						return true;
					}
				}

			}
		}
		return true;
	}

}
