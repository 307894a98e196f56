package net.quarelin.hes.inspections;

import net.quarelin.hes.inspection.jck.Gjjck_Fragment_yeqk;

/** The check card's record fields are static and outlive a screen; each test starts without them. */
final class CheckCards {
    private CheckCards() {
    }

    static void clear() {
        Gjjck_Fragment_yeqk.JCKID = "";
        Gjjck_Fragment_yeqk.JDBZ = "";
        Gjjck_Fragment_yeqk.COMP_ID = "";
    }
}
