/*
 * Stand-in for the MTV (karaoke) module's parser, which this source doesn't have. The KTV root
 * reads as <SingerTypes all="/path_%d.xml"><type sort="1" area="..." genre="..."/>...</SingerTypes>;
 * a singer page as <Playlist page="1" total="3"><actor><sort/><singerid/>...</actor>...</Playlist>.
 */
package com.mtv.coredata;

import com.mtv.model.TupleThree;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlParser {
    /** Fills CoreData's singer areas and genres, by singer type, and the all-singers link. */
    public static void parseSingerTypeAreaGenreXml(String xml) {
        Element root = parse(xml);
        if (root == null) {
            return;
        }
        CoreData.allSingerLink = root.getAttribute("all");
        NodeList types = root.getElementsByTagName("type");
        for (int i = 0; i < types.getLength(); i++) {
            Element type = (Element) types.item(i);
            String sort = type.getAttribute("sort");
            CoreData.setSingerArea.add(type.getAttribute("area"));
            CoreData.mapSingerTypeArea.put(sort, type.getAttribute("area"));
            CoreData.setSingerGenre.add(type.getAttribute("genre"));
            CoreData.mapSingerTypeGenre.put(sort, type.getAttribute("genre"));
        }
    }

    /** The items, the page and the total pages; null when there is no item. */
    public static TupleThree<List<Map<String, String>>, Integer, Integer> parseThreeLayerXml(String xml, String listTag, String itemTag) {
        List<Map<String, String>> items = com.c38.iptv.coredata.XmlParser.parseThreeLayerXml(xml, listTag, itemTag);
        Element root = parse(xml);
        if (items == null || root == null) {
            return null;
        }
        Element list = (Element) root.getOwnerDocument().getElementsByTagName(listTag).item(0);
        return new TupleThree<>(items, Integer.parseInt(list.getAttribute("page")), Integer.parseInt(list.getAttribute("total")));
    }

    private static Element parse(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            return null;
        }
    }
}
