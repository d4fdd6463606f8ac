// Page side of the BBAndroidPort bridge (see README).
