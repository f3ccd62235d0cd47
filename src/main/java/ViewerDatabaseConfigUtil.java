/*
 * A standalone program that writes OrmLite's table configuration file, ormlite_config.txt, from
 * the annotations on the listed model and operation classes.
 */
import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import de.ixtero.sommer.library.operation.FolioArchive;
import de.ixtero.sommer.library.operation.FolioDownload;
import de.ixtero.sommer.library.operation.FolioUpdate;
import de.ixtero.sommer.library.operation.SectionDownload;
import de.ixtero.sommer.library.operation.SectionUpdate;
import de.ixtero.sommer.library.preview.FolioPreviewRecord;
import de.ixtero.sommer.model.Article;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.model.OtherFolioPart;
import de.ixtero.sommer.model.Section;
import de.ixtero.sommer.model.Subscription;

public class ViewerDatabaseConfigUtil extends OrmLiteConfigUtil {
	/**
	 * Every class whose table mapping must appear in the written file; a persisted class left out
	 * of this array gets no entry there.
	 */
	private static final Class<?>[] CLASSES = new Class<?>[] {
			FolioPreviewRecord.class,
			Folio.class,
			Article.class,
			Section.class,
			OtherFolioPart.class,
			SectionDownload.class,
			FolioDownload.class,
			FolioUpdate.class,
			FolioArchive.class,
			SectionUpdate.class,
			Subscription.class
	};

	/**
	 * Run this after making changes to the annotated classes to regenerate the config file
	 * used by OrmLite.
	 */
	public static void main(String[] args) throws Exception {
		writeConfigFile("ormlite_config.txt", CLASSES);
	}
}
