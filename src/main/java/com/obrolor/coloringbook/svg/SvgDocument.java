/*
 * Reads a coloring picture from SVG text, either plain or inside a zip, into regions ready for
 * drawing and hit tests. parse pulls the XML, tracks inherited fill colours and hands each
 * coloured path to addSegment. addSegment flattens the path data into polygons through flatten and
 * cubic, builds a Path and bounds, and files the region under its palette colour. Each region gets
 * its label point only after the whole document is read, because labelPoint checks visibility
 * against every region drawn after it. SvgSegment.contains is the hit test shared by taps,
 * visibility and label placement.
 */
package com.obrolor.coloringbook.svg;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A picture read from its SVG: every filled path is one region (segment), numbered in document
 * order from 0. Regions are grouped by fill colour into palette entries numbered from 1 in order of
 * first appearance. segments holds, per palette index, the regions of that colour not yet filled.
 */
public class SvgDocument {
    /**
     * Taken from the viewBox, or else from the width and height attributes.
     */
    public float width;
    public float height;
    /** All regions in drawing order; a region's id is its index here. */
    public final List<SvgSegment> allSegments = new ArrayList<>();
    /** Palette entries, index i has number i + 1. */
    public final List<ColorItem> colors = new ArrayList<>();
    /** Per palette index, the regions of that colour still unfilled. */
    public final List<List<SvgSegment>> segments = new ArrayList<>();

    /**
     * Only color and number are set while parsing; selected and finished keep their defaults here.
     */
    public static class ColorItem {
        public String color;
        public boolean selected;
        public boolean finished;
        public int number;
    }

    /**
     * A region: id is its index in allSegments, colorIndex its palette index, and color the
     * normalized hex string that fillColor holds as an ARGB int.
     */
    public static class SvgSegment {
        public int id;
        public int colorIndex;
        public String color;
        public int fillColor;
        public boolean filled;
        public Path path;
        public final RectF bounds = new RectF();
        /** A visible point well inside: the hint centres on it and the number is drawn there. */
        public PointF start;
        /** Outline as closed polygons of x, y pairs, for the hit test. */
        final List<float[]> polygons = new ArrayList<>();

        /** Non-zero winding test, the SVG default fill rule. */
        public boolean contains(float x, float y) {
            // The bounds check rejects most points cheaply before any edge is walked.
            if (!bounds.contains(x, y)) {
                return false;
            }
            // Every polygon adds to a single winding count, so a hole traced the other way cancels
            // out.
            int winding = 0;
            for (float[] p : polygons) {
                int n = p.length / 2;
                for (int i = 0; i < n; i++) {
                    float x1 = p[i * 2], y1 = p[i * 2 + 1];
                    float x2 = p[((i + 1) % n) * 2], y2 = p[((i + 1) % n) * 2 + 1];
                    // An upward edge that crosses the point's row with the point on its left adds
                    // one, and a downward edge with the point on its right subtracts one; the
                    // cross product's sign gives the side, and the half-open y test counts a
                    // vertex on the row only once.
                    if (y1 <= y) {
                        if (y2 > y && (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1) > 0) winding++;
                    } else if (y2 <= y && (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1) < 0) {
                        winding--;
                    }
                }
            }
            return winding != 0;
        }
    }

    /** Reads a picture's data: the plain SVG, or the data.zip that holds it as its .svg entry. */
    public static SvgDocument parse(InputStream stream) throws Exception {
        // Buffered so the first two bytes can be peeked and pushed back with mark and reset.
        stream = new BufferedInputStream(stream);
        stream.mark(4);
        // A zip file starts with "PK"; anything else is parsed as SVG.
        boolean zipped = stream.read() == 'P' && stream.read() == 'K';
        stream.reset();
        if (zipped) {
            ZipInputStream zip = new ZipInputStream(stream);
            ZipEntry entry;
            // Skips entries up to the first one whose name ends in .svg; the zip stream then reads
            // that entry's bytes.
            while ((entry = zip.getNextEntry()) != null && !entry.getName().endsWith(".svg")) {
                zip.closeEntry();
            }
            if (entry == null) {
                throw new java.io.IOException("no svg entry");
            }
            stream = zip;
        }
        SvgDocument doc = new SvgDocument();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, null);
        // Fill colours inherited from enclosing groups
        List<String> groupFills = new ArrayList<>();
        // The bottom null means no fill outside every group.
        groupFills.add(null);
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                String fill = parser.getAttributeValue(null, "fill");
                if (fill == null) {
                    // Without a fill attribute of its own, an element takes its parent's; only the
                    // fill attribute is read here.
                    fill = groupFills.get(groupFills.size() - 1);
                }
                if ("svg".equals(name)) {
                    String viewBox = parser.getAttributeValue(null, "viewBox");
                    if (viewBox != null) {
                        // viewBox holds min-x, min-y, width and height, separated by spaces or
                        // commas: "0 0 800 600" gives 800 x 600.
                        String[] v = viewBox.trim().split("[\\s,]+");
                        doc.width = Float.parseFloat(v[2]);
                        doc.height = Float.parseFloat(v[3]);
                    } else {
                        // A px suffix is stripped, so "800px" reads as 800.
                        doc.width = Float.parseFloat(parser.getAttributeValue(null, "width").replace("px", ""));
                        doc.height = Float.parseFloat(parser.getAttributeValue(null, "height").replace("px", ""));
                    }
                } else if ("path".equals(name) && fill != null && fill.startsWith("#")) {
                    doc.addSegment(parser.getAttributeValue(null, "d"), normalize(fill));
                }
                // Pushed for every start tag, including svg and path, so the matching end tag pops
                // the right entry.
                groupFills.add(fill);
            } else if (event == XmlPullParser.END_TAG) {
                groupFills.remove(groupFills.size() - 1);
            }
            event = parser.next();
        }
        // Label points wait until all regions exist, since visibility depends on the regions drawn
        // later.
        for (int i = 0; i < doc.allSegments.size(); i++) {
            doc.allSegments.get(i).start = doc.labelPoint(i);
        }
        return doc;
    }

    /** "#abc" becomes "#aabbcc"; colours are kept lower case. */
    private static String normalize(String color) {
        // The three-digit form doubles each digit, so "#ABC" becomes "#aabbcc"; strings of other
        // lengths are only lowercased.
        color = color.trim().toLowerCase();
        if (color.length() == 4) {
            color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2) + color.charAt(3) + color.charAt(3);
        }
        return color;
    }

    private void addSegment(String d, String color) {
        SvgSegment seg = new SvgSegment();
        // The id is the next free index, and the region is appended only below, so id always
        // equals its position in allSegments.
        seg.id = allSegments.size();
        seg.color = color;
        // parseColor throws IllegalArgumentException for a string it does not understand, which
        // ends parse.
        seg.fillColor = android.graphics.Color.parseColor(color);
        flatten(PathParser.createNodesFromPathData(d), seg.polygons);
        seg.path = new Path();
        boolean first = true;
        // Each polygon becomes one closed subpath, and its points widen bounds, which starts at
        // the first point.
        for (float[] p : seg.polygons) {
            seg.path.moveTo(p[0], p[1]);
            for (int i = 2; i < p.length; i += 2) {
                seg.path.lineTo(p[i], p[i + 1]);
            }
            seg.path.close();
            for (int i = 0; i < p.length; i += 2) {
                if (first) {
                    seg.bounds.set(p[i], p[i + 1], p[i], p[i + 1]);
                    first = false;
                } else {
                    seg.bounds.union(p[i], p[i + 1]);
                }
            }
        }
        // A path that yields no polygon is dropped before it takes an id or a palette slot.
        if (first) {
            return;
        }
        int index = -1;
        // Palette lookup is by exact string, which normalize makes independent of case and short
        // form for hex colours.
        for (int i = 0; i < colors.size(); i++) {
            if (colors.get(i).color.equals(color)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            ColorItem item = new ColorItem();
            item.color = color;
            // A new colour gets the next number and an empty open list, which keeps colors and
            // segments aligned by index.
            item.number = colors.size() + 1;
            colors.add(item);
            segments.add(new ArrayList<>());
            index = colors.size() - 1;
        }
        seg.colorIndex = index;
        allSegments.add(seg);
        segments.get(index).add(seg);
    }

    /** Whether the point shows region index, that is lies in it and in no region drawn later. */
    private boolean visible(int index, float x, float y) {
        if (!allSegments.get(index).contains(x, y)) {
            return false;
        }
        // Regions after index are drawn on top, so any of them covering the point hides it.
        for (int i = index + 1; i < allSegments.size(); i++) {
            if (allSegments.get(i).contains(x, y)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The visible point of the region farthest from its edges (sampled on a 16 x 16 grid, the
     * distance counted in steps along the four axes), the one nearest the centre among equals.
     */
    private PointF labelPoint(int index) {
        RectF b = allSegments.get(index).bounds;
        // The samples form a 17 x 17 grid over the bounds, with i and j running from 0 to 16.
        float stepX = b.width() / 16, stepY = b.height() / 16;
        PointF best = new PointF(b.centerX(), b.centerY());
        int bestClear = -1;
        float bestDist = 0;
        for (int i = 0; i <= 16; i++) {
            for (int j = 0; j <= 16; j++) {
                // Index 8 uses the exact centre rather than left plus 8 steps, so the centre is
                // sampled without rounding drift.
                float x = i == 8 ? b.centerX() : b.left + stepX * i, y = j == 8 ? b.centerY() : b.top + stepY * j;
                if (!visible(index, x, y)) {
                    continue;
                }
                // clear is the first step count at which moving along an axis leaves the visible
                // region, capped at 16, and the smallest of the four directions counts: a point
                // whose third step to the right leaves the region gets 3.
                int clear = 16;
                int[][] dirs = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
                for (int[] d : dirs) {
                    int n = 1;
                    // Stopping at the current clear means no direction is walked further than the
                    // smallest bound found so far.
                    while (n < clear && visible(index, x + d[0] * stepX * n, y + d[1] * stepY * n)) {
                        n++;
                    }
                    clear = Math.min(clear, n);
                }
                float dist = Math.abs(x - b.centerX()) + Math.abs(y - b.centerY());
                // Ties on clearance go to the sample nearer the centre in Manhattan distance; with
                // no visible sample, the centre itself is returned.
                if (clear > bestClear || clear == bestClear && dist < bestDist) {
                    bestClear = clear;
                    bestDist = dist;
                    best.set(x, y);
                }
            }
        }
        return best;
    }

    /** Turns path commands into polygons; curves are split into short lines, arcs end as a line. */
    private static void flatten(PathParser.PathDataNode[] nodes, List<float[]> out) {
        // cur collects the current subpath as x, y pairs; (x, y) is the pen, (sx, sy) the subpath
        // start and (cx, cy) the last control point, kept for smooth curves.
        FloatList cur = null;
        float x = 0, y = 0, sx = 0, sy = 0, cx = 0, cy = 0;
        char last = 'M';
        for (PathParser.PathDataNode node : nodes) {
            char type = node.getType();
            float[] p = node.getParams();
            boolean rel = Character.isLowerCase(type);
            char t = Character.toUpperCase(type);
            if (t == 'Z') {
                // Close ends the subpath and returns the pen to its start; a subpath of a single
                // point is dropped.
                if (cur != null && cur.size > 2) out.add(cur.toArray());
                cur = null;
                x = sx;
                y = sy;
                last = t;
                continue;
            }
            // Parameters per segment: 2 for M, L and T; 1 for H and V; 4 for S and Q; 6 for C; and
            // 7 for anything else, that is A. Extra groups repeat the command, as SVG allows.
            int arity = t == 'M' || t == 'L' || t == 'T' ? 2 : t == 'H' || t == 'V' ? 1 : t == 'S' || t == 'Q' ? 4 : t == 'C' ? 6 : 7;
            for (int k = 0; k + arity <= p.length; k += arity) {
                float ox = rel ? x : 0, oy = rel ? y : 0;
                // Only the first pair of an M moves the pen; later pairs fall through as lines, as
                // SVG treats them.
                if (t == 'M' && k == 0) {
                    if (cur != null && cur.size > 2) out.add(cur.toArray());
                    x = ox + p[k];
                    y = oy + p[k + 1];
                    sx = x;
                    sy = y;
                    cur = new FloatList();
                    cur.add(x, y);
                    cx = x;
                    cy = y;
                    continue;
                }
                // A drawing command straight after Z starts a new polygon at the pen.
                if (cur == null) {
                    cur = new FloatList();
                    cur.add(x, y);
                }
                float nx, ny;
                if (t == 'C' || t == 'S' || t == 'Q' || t == 'T') {
                    // A smooth curve reflects the previous control point of a curve of its kind
                    boolean reflect = t == 'S' ? last == 'C' || last == 'S' : t == 'T' && (last == 'Q' || last == 'T');
                    // Reflection mirrors the last control point through the pen; without it, the
                    // pen itself serves as the control point.
                    float rx = reflect ? 2 * x - cx : x, ry = reflect ? 2 * y - cy : y;
                    float c1x, c1y, c2x, c2y;
                    if (t == 'C') {
                        c1x = ox + p[k]; c1y = oy + p[k + 1]; c2x = ox + p[k + 2]; c2y = oy + p[k + 3];
                        nx = ox + p[k + 4]; ny = oy + p[k + 5];
                        cx = c2x; cy = c2y;
                    } else if (t == 'S') {
                        c1x = rx; c1y = ry; c2x = ox + p[k]; c2y = oy + p[k + 1];
                        nx = ox + p[k + 2]; ny = oy + p[k + 3];
                        cx = c2x; cy = c2y;
                    } else {
                        float qx = t == 'Q' ? ox + p[k] : rx, qy = t == 'Q' ? oy + p[k + 1] : ry;
                        nx = ox + p[k + arity - 2]; ny = oy + p[k + arity - 1];
                        // Quadratics are raised to cubics: each cubic control point lies two
                        // thirds of the way from an end point to the quadratic control point.
                        c1x = x + 2f / 3 * (qx - x); c1y = y + 2f / 3 * (qy - y);
                        c2x = nx + 2f / 3 * (qx - nx); c2y = ny + 2f / 3 * (qy - ny);
                        cx = qx; cy = qy;
                    }
                    cubic(cur, x, y, c1x, c1y, c2x, c2y, nx, ny);
                } else {
                    if (t == 'H') {
                        nx = ox + p[k];
                        ny = y;
                    } else if (t == 'V') {
                        nx = x;
                        ny = oy + p[k];
                    } else {
                        // An arc ends as a straight line to its end point
                        nx = ox + p[k + arity - 2];
                        ny = oy + p[k + arity - 1];
                    }
                    cur.add(nx, ny);
                    // After a line the control point follows the pen; a smooth command straight
                    // after it is not reflected anyway, because last is not a curve.
                    cx = nx;
                    cy = ny;
                }
                x = nx;
                y = ny;
                // A move counts as a line for the next smooth command.
                last = t == 'M' ? 'L' : t;
            }
        }
        // The last subpath is kept even when no Z closes it.
        if (cur != null && cur.size > 2) out.add(cur.toArray());
    }

    private static void cubic(FloatList out, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        // Twelve straight pieces per curve; the start point is already in out, so only the 12
        // points after it are added.
        int steps = 12;
        for (int i = 1; i <= steps; i++) {
            float t = (float) i / steps, u = 1 - t;
            out.add(u * u * u * x0 + 3 * u * u * t * x1 + 3 * u * t * t * x2 + t * t * t * x3,
                    u * u * u * y0 + 3 * u * u * t * y1 + 3 * u * t * t * y2 + t * t * t * y3);
        }
    }

    private static final class FloatList {
        /**
         * size counts floats, not points, and the capacity doubles whenever it runs out.
         */
        float[] data = new float[32];
        int size;

        void add(float x, float y) {
            if (size + 2 > data.length) {
                float[] d = new float[data.length * 2];
                System.arraycopy(data, 0, d, 0, size);
                data = d;
            }
            data[size++] = x;
            data[size++] = y;
        }

        /**
         * A copy trimmed to size, so a polygon array's length is exactly twice its point count.
         */
        float[] toArray() {
            float[] d = new float[size];
            System.arraycopy(data, 0, d, 0, size);
            return d;
        }
    }
}
