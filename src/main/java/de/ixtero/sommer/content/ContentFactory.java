/*
 * Turns a Tile into displayable IContent, choosing a builder by the runtime type of the tile's
 * content asset: raster, PDF or HTML. Raster and PDF tiles become a CrossfadeView that layers an
 * optional thumbnail background under the foreground, and PDF tiles also get a viewport layer.
 * HTML tiles become an HtmlAssetView. Renderers come from the injected RendererFactory, and every
 * view shares the injected SignalFactory.
 */
package de.ixtero.sommer.content;

import android.content.Context;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.foliomodel.HtmlAsset;
import de.ixtero.sommer.foliomodel.PdfAsset;
import de.ixtero.sommer.foliomodel.RasterAsset;
import de.ixtero.sommer.foliomodel.Tile;
import de.ixtero.sommer.folioview.controller.FolioViewUtils;
import de.ixtero.sommer.folioview.model.FolioViewModel;
import de.ixtero.sommer.image.BitmapFactory;
import de.ixtero.sommer.model.Article;
import de.ixtero.sommer.pdf.PdfManager;
import de.ixtero.sommer.signal.SignalFactory;
import de.ixtero.sommer.utils.ActivityLifecycleService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContentFactory {
	@Inject RendererFactory _rendererFactory;
	@Inject FolioViewUtils _folioViewUtils;
	@Inject BitmapFactory _bitmapFactory;
	@Inject PdfManager _pdfManager;
	@Inject FolioViewModel _folioViewModel;
	@Inject SignalFactory _signalFactory;
	@Inject ActivityLifecycleService _activityLifecycleService;

	@Inject
	public ContentFactory() {
	}

	/**
	 * Returns null when the tile is null or its content is none of the three asset types, so
	 * callers must handle a null result.
	 */
	public IContent contentForTile(final Article article, final Tile tile, final Context context) {
		IContent content = null;
		if (tile != null) {
			// A thumbnail is used only when it is a RasterAsset; any other thumbnail type is
			// dropped and the tile gets no background layer.
			RasterAsset thumbRaster = tile.browseThumbnail instanceof RasterAsset ? (RasterAsset)tile.browseThumbnail : null;

			if (tile.content instanceof RasterAsset)
				content = contentForRasterAsset(article, (RasterAsset)tile.content, thumbRaster, context);
			else if (tile.content instanceof PdfAsset)
				content = contentForPdfAsset(article, (PdfAsset)tile.content, thumbRaster, context);
			else if (tile.content instanceof HtmlAsset)
				content = contentForHtmlAsset(article, (HtmlAsset)tile.content, thumbRaster, context);
		}
		return content;
	}

	private CrossfadeView contentForRasterAsset(Article article, RasterAsset rasterAsset, RasterAsset browseThumbnail,
			Context context) {
		// Without a thumbnail the background is null and the crossfade has only the foreground to
		// show.
		AssetView background = browseThumbnail == null ? null
				: new AssetView(context, browseThumbnail,
					_rendererFactory.rendererForAsset(article, browseThumbnail), LoadPriority.ContentType.TILE_BACKGROUND,
					_signalFactory);
		AssetView foreground = new AssetView(context, rasterAsset,
				_rendererFactory.rendererForAsset(article, rasterAsset), LoadPriority.ContentType.TILE_FOREGROUND,
				_signalFactory);
		// A null viewport is passed because raster tiles have only the two layers.
		return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, background, foreground, null,
				_signalFactory, -1);
	}

	private CrossfadeView contentForPdfAsset(Article article, PdfAsset pdfAsset, RasterAsset browseThumbnail, Context context) {
		// When there is no thumbnail the second logged value is null.
		DpsLog.d(DpsLogCategory.FOLIO_VIEW, "%s -- %s", pdfAsset.uri.toString(),
				browseThumbnail == null ? null : browseThumbnail.uri.toString());
		AssetView background = browseThumbnail == null ? null
				: new AssetView(context, browseThumbnail, _rendererFactory.rendererForAsset(article, browseThumbnail),
					LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
		// Foreground and viewport render the same PdfAsset and differ only in the last flag given
		// to rendererForPdfAsset and in their TILE_VIEWPORT content type.
		AssetView foreground = new AssetView(context, pdfAsset,
				_rendererFactory.rendererForPdfAsset(article, pdfAsset, false, false),
				LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);
		AssetView viewport = new AssetView(context, pdfAsset,
				_rendererFactory.rendererForPdfAsset(article, pdfAsset, false, true),
				LoadPriority.ContentType.TILE_VIEWPORT, _signalFactory);
		return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, background, foreground, viewport, _signalFactory, -1);
	}

	private IContent contentForHtmlAsset(Article article, HtmlAsset htmlAsset, RasterAsset thumbRaster, Context context) {
		DpsLog.v(DpsLogCategory.HTML, "contentForHtmlAsset");
		// The thumbnail passed in is not used, so HTML content has no background layer; the
		// article's named anchor and trusted-content flag are read at the moment the view is
		// built.
		return new HtmlAssetView(context, htmlAsset, LoadPriority.ContentType.TILE_FOREGROUND,
				article.getAndResetNamedAnchor(), article.isTrustedContent(), _signalFactory, _activityLifecycleService);
	}
}
