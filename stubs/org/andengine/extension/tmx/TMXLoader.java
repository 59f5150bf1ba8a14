// Stand-in for the engine's TMX extension loader (not the real engine): parses a map's XML from
// the assets: its layers (sizes in tiles, times the map's tile size) and its object groups with
// their properties, objects and the objects' properties, in file order.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class TMXLoader {
	private final AssetManager mAssetManager;

	/**
	 * The texture and vertex buffer managers go unused; AndEngine's loader uses them to build
	 * tileset textures and tile sprites.
	 */
	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mAssetManager = pAssetManager;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		try (InputStream in = this.mAssetManager.open(pAssetPath)) {
			final Element map = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			final int tileWidth = integer(map, "tilewidth");
			final int tileHeight = integer(map, "tileheight");
			final TMXTiledMap tiledMap = new TMXTiledMap();
			for (Node node = map.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (!(node instanceof Element)) {
					continue;
				}
				final Element element = (Element) node;
				if (element.getTagName().equals("layer")) {
					// Only the layer's size in pixels is kept; its tile data and the map's
					// tilesets are not read, unlike AndEngine, which builds each tile.
					tiledMap.getTMXLayers().add(new TMXLayer(integer(element, "width") * tileWidth, integer(element, "height") * tileHeight));
				} else if (element.getTagName().equals("objectgroup")) {
					tiledMap.getTMXObjectGroups().add(readObjectGroup(element));
				}
			}
			return tiledMap;
		} catch (final Exception e) {
			throw new TMXLoadException("Could not load TMX map " + pAssetPath, e);
		}
	}

	private static TMXObjectGroup readObjectGroup(final Element pGroup) {
		final TMXObjectGroup group = new TMXObjectGroup();
		for (Node node = pGroup.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element)) {
				continue;
			}
			final Element element = (Element) node;
			if (element.getTagName().equals("properties")) {
				for (final String[] property : readProperties(element)) {
					group.getTMXObjectGroupProperties().add(new TMXObjectGroupProperty(property[0], property[1]));
				}
			} else if (element.getTagName().equals("object")) {
				final TMXObject object = new TMXObject(integer(element, "x"), integer(element, "y"), integer(element, "width"), integer(element, "height"));
				for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
					if (child instanceof Element && ((Element) child).getTagName().equals("properties")) {
						for (final String[] property : readProperties((Element) child)) {
							object.getTMXObjectProperties().add(new TMXObjectProperty(property[0], property[1]));
						}
					}
				}
				group.getTMXObjects().add(object);
			}
		}
		return group;
	}

	private static java.util.List<String[]> readProperties(final Element pProperties) {
		final java.util.ArrayList<String[]> properties = new java.util.ArrayList<String[]>();
		for (Node node = pProperties.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && ((Element) node).getTagName().equals("property")) {
				properties.add(new String[] { ((Element) node).getAttribute("name"), ((Element) node).getAttribute("value") });
			}
		}
		return properties;
	}

	private static int integer(final Element pElement, final String pAttribute) {
		final String value = pElement.getAttribute(pAttribute);
		return value.isEmpty() ? 0 : Math.round(Float.parseFloat(value));
	}
}
