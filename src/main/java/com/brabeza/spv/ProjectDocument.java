/*
 * Loads a project from one XML file into an item list, a settings object and a list of
 * annotations, and saves them back in the same layout. load reads the settings element, then the
 * resources, items and annotations, in that order; save writes them in that order under the same
 * names. Item fields go through one shared table of attribute names, so reading and writing agree.
 * The document's name comes from the file name. setAnnotation keeps at most one annotation per
 * item, with new ids counted up from the largest id in use.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import com.brabeza.DateFormatId;
import com.brabeza.ProgramSettings;
import com.brabeza.Resource;
import com.brabeza.ResultListener;
import com.brabeza.SaveException;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * A project document: its items, its settings (with the resources and named filters) and
 * the annotations of its items, read from and written to one XML file.
 */
public class ProjectDocument {
    /**
     * Dates are stored as the day only, so any time of day is lost on a save and a load.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * A linked map, so fields are read and written in a fixed order; each entry pairs an XML
     * attribute name with an item field number.
     */
    private static final Map<String, Integer> ITEM_FIELDS = new LinkedHashMap<String, Integer>();

    static {
        ITEM_FIELDS.put("name", ResultListener.NAME);
        ITEM_FIELDS.put("start", ResultListener.START);
        ITEM_FIELDS.put("finish", ResultListener.FINISH);
        ITEM_FIELDS.put("status", ResultListener.STATUS);
        ITEM_FIELDS.put("type", ResultListener.TYPE);
        ITEM_FIELDS.put("resource", ResultListener.RESOURCE);
        ITEM_FIELDS.put("ref", ResultListener.REF);
        // The attribute name differs from the field here: the kind attribute holds the LOOKUP
        // field.
        ITEM_FIELDS.put("kind", ResultListener.LOOKUP);
        ITEM_FIELDS.put("link", ResultListener.LINK);
        ITEM_FIELDS.put("suffix", ResultListener.LINK_SUFFIX);
    }

    private final String name;
    private final ArrayList<ResultListener> items = new ArrayList<ResultListener>();
    private final ProgramSettings settings = new ProgramSettings();
    private final ArrayList<Annotation> annotations = new ArrayList<Annotation>();

    private ProjectDocument(String path) {
        String fileName = new File(path).getName();
        int dot = fileName.lastIndexOf('.');
        // Only the last extension is dropped, e.g. "plan.v2.xml" gives "plan.v2"; a name starting
        // with its only dot, such as ".plan", is kept whole because dot is then 0.
        name = dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** Reads the document of the file. */
    public static ProjectDocument load(String path) throws IOException, JDOMException, ParseException {
        SAXBuilder builder = new SAXBuilder();
        // Turning off external general and parameter entities stops the parser from reading
        // outside files or URLs named in the document.
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Element root = builder.build(new File(path)).getRootElement();
        ProjectDocument doc = new ProjectDocument(path);
        SimpleDateFormat dates = new SimpleDateFormat(DATE_PATTERN);
        Element s = root.getChild("settings");
        if (s != null) {
            doc.settings.setFlagged(Boolean.parseBoolean(s.getAttributeValue("flagged")));
            // Missing attributes fall back to DD_MM_YYYY and a first day of 2. An unknown format
            // name or a day that is not a number throws and ends the load.
            doc.settings.setDateFormatId(DateFormatId.valueOf(s.getAttributeValue("dateFormat", "DD_MM_YYYY")));
            doc.settings.setFirstDayOfWeek(Integer.parseInt(s.getAttributeValue("firstDayOfWeek", "2")));
            // Ids are separated by whitespace. The length test skips the single empty token that
            // splitting an empty string gives, and trim removes the spaces at either end; e.g. " 3
            // 5 " yields 3 and 5.
            for (String id : s.getAttributeValue("excluded", "").trim().split("\\s+")) {
                if (id.length() > 0) {
                    doc.settings.getExcludedIds().add(Integer.valueOf(id));
                }
            }
            for (Object f : s.getChildren("filter")) {
                Element filter = (Element) f;
                // Each filter is stored under its name attribute, with the element's trimmed text
                // as the filter.
                doc.settings.putNamedFilter(filter.getAttributeValue("name"), filter.getTextTrim());
            }
        }
        for (Object r : root.getChildren("resource")) {
            doc.settings.getResources().add(new Resource(((Element) r).getAttributeValue("name")));
        }
        for (Object i : root.getChildren("item")) {
            Element e = (Element) i;
            // An item's id is its position in the file, counted from 0. The level defaults to 1.
            // An item is selectable unless the attribute is exactly "false".
            ResultListener item = new ResultListener(doc.items.size(), Integer.parseInt(e.getAttributeValue("level", "1")),
                    !"false".equals(e.getAttributeValue("selectable")));
            for (Map.Entry<String, Integer> field : ITEM_FIELDS.entrySet()) {
                String value = e.getAttributeValue(field.getKey(), "");
                // Start and finish are parsed as yyyy-MM-dd, and an empty value becomes null;
                // every other field keeps its text, which is empty when the attribute is missing.
                // A malformed date throws ParseException.
                boolean date = field.getValue() == ResultListener.START || field.getValue() == ResultListener.FINISH;
                item.setField(field.getValue(), !date ? value : value.length() == 0 ? null : dates.parse(value));
            }
            doc.items.add(item);
        }
        for (Object a : root.getChildren("annotation")) {
            Element e = (Element) a;
            // The id and item attributes are required: if either is missing, parsing throws
            // NumberFormatException. Icon and note default to empty text.
            doc.annotations.add(new Annotation(Long.parseLong(e.getAttributeValue("id")),
                    Integer.parseInt(e.getAttributeValue("item")), e.getAttributeValue("icon", ""),
                    e.getAttributeValue("note", "")));
        }
        return doc;
    }

    /** Writes the document to the file, as load reads it. */
    public void save(String path) throws SaveException {
        SimpleDateFormat dates = new SimpleDateFormat(DATE_PATTERN);
        Element root = new Element("project");
        Element s = new Element("settings");
        s.setAttribute("flagged", String.valueOf(settings.isFlagged()));
        s.setAttribute("dateFormat", settings.getDateFormatId().name());
        s.setAttribute("firstDayOfWeek", String.valueOf(settings.getFirstDayOfWeek()));
        StringBuilder excluded = new StringBuilder();
        // Joins the ids with single spaces, the form that load splits again.
        for (Integer id : settings.getExcludedIds()) {
            excluded.append(excluded.length() > 0 ? " " : "").append(id);
        }
        s.setAttribute("excluded", excluded.toString());
        for (String filterName : settings.getNamedFilters()) {
            s.addContent(new Element("filter").setAttribute("name", filterName)
                    .setText(settings.getNamedFilter(filterName)));
        }
        root.addContent(s);
        for (Resource r : settings.getResources()) {
            root.addContent(new Element("resource").setAttribute("name", r.getName()));
        }
        for (ResultListener item : items) {
            Element e = new Element("item");
            e.setAttribute("level", String.valueOf(item.getLevel()));
            e.setAttribute("selectable", String.valueOf(item.isSelectable()));
            for (Map.Entry<String, Integer> field : ITEM_FIELDS.entrySet()) {
                Object value = item.getField(field.getValue());
                // Null and empty fields are left out. load reads a missing attribute back as empty
                // text, or as null for the two dates, so these fields come back the same.
                if (value != null && !"".equals(value)) {
                    // Dates are written as yyyy-MM-dd, and any other value through its toString.
                    e.setAttribute(field.getKey(), value instanceof Date ? dates.format((Date) value) : value.toString());
                }
            }
            root.addContent(e);
        }
        for (Annotation a : annotations) {
            root.addContent(new Element("annotation").setAttribute("id", String.valueOf(a.getId()))
                    .setAttribute("item", String.valueOf(a.getItemId())).setAttribute("icon", a.getIconName())
                    .setAttribute("note", a.getNote()));
        }
        // try-with-resources closes the stream even when output fails; an IOException is wrapped
        // in a SaveException together with the path.
        try (OutputStream out = new FileOutputStream(path)) {
            new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), out);
        } catch (IOException ex) {
            throw new SaveException(path, ex);
        }
    }

    /** The file name without its extension. */
    public String getName() {
        return name;
    }

    public List<ResultListener> getItems() {
        // Returns the document's own list, so a caller's changes change the document.
        return items;
    }

    public ProgramSettings getConfig() {
        return settings;
    }

    /** The annotation of the item, or null. */
    public Annotation getAnnotation(int itemId) {
        // A linear search that returns the first annotation found for the item.
        for (Annotation a : annotations) {
            if (a.getItemId() == itemId) {
                return a;
            }
        }
        return null;
    }

    /** Gives the item this annotation in place of the one it had. */
    public void setAnnotation(int itemId, String iconName, String note) {
        Annotation old = getAnnotation(itemId);
        // A new id is one more than the largest id in use, and at least 1; e.g. ids 2 and 5 give
        // 6.
        long id = 1;
        for (Annotation a : annotations) {
            id = Math.max(id, a.getId() + 1);
        }
        // Removing null changes nothing when the item had no annotation; a replaced annotation
        // keeps its old id.
        annotations.remove(old);
        annotations.add(new Annotation(old == null ? id : old.getId(), itemId, iconName, note));
    }

    public void removeAnnotation(long id) {
        // Removes every annotation that has this id.
        annotations.removeIf(a -> a.getId() == id);
    }
}
