/*
 * Orders file names by the number between a set prefix and suffix, ascending by default or
 * descending when asked. Names lacking either affix compare equal.
 */
package com.jaltevio.photo.effect.camera;

import java.util.Comparator;

public class FileNameComparator implements Comparator {

    private String prefix;
    private String suffix;

    private boolean descending = false;

    public FileNameComparator(String prefix, String suffix) {
        this(prefix, suffix, false);
    }

    public FileNameComparator(String prefix, String suffix, boolean descending) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.descending = descending;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareNames((String) lhs, (String) rhs);
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public boolean isDescending() {
        return descending;
    }

    public void setDescending(boolean descending) {
        this.descending = descending;
    }

    /**
     * Affixes are stripped with replaceAll, so they act as regular expressions and are removed
     * wherever they match. Example: thumb_200.jpg and thumb_35.jpg leave 200 and 35, which are
     * ordered numerically, unlike string order; descending puts 200 first.
     */
    public int compareNames(String lhs, String rhs) {
        String lnew;
        String rnew;
        if (lhs.startsWith(prefix)
                && rhs.startsWith(prefix)
                && lhs.endsWith(suffix)
                && rhs.endsWith(suffix)) {
            lnew = lhs.replaceAll(prefix, "");
            lnew = lnew.replaceAll(suffix, "");
            rnew = rhs.replaceAll(prefix, "");
            rnew = rnew.replaceAll(suffix, "");
            try {
                if (descending) {
                    return Long.compare(Long.parseLong(rnew), Long.parseLong(lnew));
                } else {
                    return Long.compare(Long.parseLong(lnew), Long.parseLong(rnew));
                }
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }

    }
}
