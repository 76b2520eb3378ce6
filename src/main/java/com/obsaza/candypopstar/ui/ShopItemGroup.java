/*
 * Lays out one shop row, 160 px high and as wide as the camera. The row holds a star icon with the
 * count, a gift icon with extraNum, and a price button at the right edge, plus an optional badge
 * chosen by iconType. price, count, priceButton and both icons are public fields that code outside
 * the row can use.
 */
package com.obsaza.candypopstar.ui;

import com.orange.entity.group.EntityGroup;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.Sprite;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import com.orange.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import com.orange.opengl.texture.region.TiledTextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.FontRes;
import com.orange.util.HorizontalAlign;
import com.obsaza.candypopstar.scene.MenuScene;

public class ShopItemGroup extends EntityGroup
{

	private float				itemHeight;
	public Scene				scene;
	private float				iconGap		= 30;
	private float				rowPadding	= 40;
	private float				iconScale	= MenuScene.tileSize * 1.5f;
	public int					price;
	private int					iconType;
	VertexBufferObjectManager	vertexBufferManager;
	public Sprite				starIcon, giftIcon;
	public int					count;

	public LabeledButton		priceButton;

	// The button texture, unloaded when the shop closes.
	BitmapTextureAtlas			buttonTexture;

	/**
	 * iconType 1 adds the icon_hot badge, 2 adds icon_value, and any other value adds no badge.
	 */
	public ShopItemGroup(Scene scene, int count, int extraNum, int price, int iconType)
	{
		super(scene.getCameraWidth(), 160, scene);

		// Save the parameters.
		this.scene = scene;
		this.price = price;
		this.iconType = iconType;
		this.count = count;
		itemHeight = 160;

		vertexBufferManager = scene.getVertexBufferObjectManager();

		// The star icon is 6/8 of the row height (120 px) placed at y 20, which leaves 20 px above
		// and below it.
		starIcon = new AnimatedSprite(10, itemHeight / 8, itemHeight * 6 / 8, itemHeight * 6 / 8, "lucky_star", vertexBufferManager);

		Text starText = new Text(starIcon.getRightX() + 5, 0, FontRes.getFont("font_shop"), count + "个", 3000, new TextOptions(
				HorizontalAlign.LEFT), vertexBufferManager);
		// Centres the text vertically, using the height the font gives it.
		starText.setY(itemHeight / 2 - starText.getHeightHalf());

		// The gift icon is 100 px placed at y 30, so it is also centred in the 160 px row, and
		// sits iconGap to the right of the count text.
		giftIcon = new AnimatedSprite(starText.getRightX() + iconGap, itemHeight * 3 / 16, itemHeight * 5 / 8, itemHeight * 5 / 8, "zengsong",
				vertexBufferManager);

		Text giftText = new Text(giftIcon.getRightX() + 5, 0, FontRes.getFont("font_shop"), extraNum + "个", 3000, new TextOptions(
				HorizontalAlign.LEFT), vertexBufferManager);
		giftText.setY(itemHeight / 2 - giftText.getHeightHalf());
		// Load button textures.
		buttonTexture = new BitmapTextureAtlas(getEngine().getTextureManager(), 324, 324);
		TiledTextureRegion buttonRes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonTexture, getActivity().getAssets(),
				"btn.png", 0, 0, 1, 1);
		getEngine().getTextureManager().loadTexture(buttonTexture);

		// The label shows price / 100 with integer division, so 600 reads as 6 and 650 also reads
		// as 6.
		priceButton = new LabeledButton(0, 0, 240, itemHeight * 7 / 8, buttonRes, "font_shop_btn", "¥ " + (price / 100) + "元", scene);
		priceButton.setX(scene.getCameraWidth() - priceButton.getWidth() - 3);
		// The button is 140 px high, so y is 80 - 70 = 10; it sits 3 px in from the right edge.
		priceButton.setY(itemHeight / 2 - priceButton.getHeightHalf());
		this.attachChild(priceButton);

		AnimatedSprite iconSprite = null;
		if(this.iconType == 1)
		{
			// The badge top is 3 px above the button (y 7); type 1 is 140/3 + 5 ≈ 51.7 px tall and
			// type 2 is 70 px.
			iconSprite = new AnimatedSprite(0, priceButton.getY() - 3, 70, priceButton.getHeight() / 3 + 5, "icon_hot", vertexBufferManager);
		}
		else if(this.iconType == 2)
		{
			iconSprite = new AnimatedSprite(0, priceButton.getY() - 3, 65, priceButton.getHeightHalf(), "icon_value", vertexBufferManager);
		}

		if(iconSprite != null)
		{
			// Right-aligned to the row edge and attached after the button, so it is drawn over it.
			iconSprite.setRightPositionX(scene.getCameraWidth());
			this.attachChild(iconSprite);
		}

		this.attachChild(starIcon);
		this.attachChild(giftIcon);

		this.attachChild(starText);
		this.attachChild(giftText);
	}
}
