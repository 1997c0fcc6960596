// Stand-in for the spinnerdialog library's SpinnerSelectionType (not served here): one item is picked.
package net.github.hamzaahmedkhan.spinnerdialog.enums;

public enum SpinnerSelectionType {
    SINGLE_SELECTION
}
