/* placeholder script served to the app's web pages from assets */
