/*
 * Builds the library screen: it inflates the layout, puts a CoverAdapter over the view model's
 * displayable folios into the cover grid, starts an asynchronous refresh of that list, and filters
 * the covers on each edit of the search field. The dependencies are injected in the constructor,
 * so they are set before onCreateView reads them.
 */
package de.ixtero.sommer;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import de.ixtero.sommer.library.CoverAdapter;
import de.ixtero.sommer.library.CoverGridView;
import de.ixtero.sommer.library.model.LibraryViewModel;
import de.ixtero.sommer.library.preview.FolioPreviewProvider;

import javax.inject.Inject;

/**
 * The library as a grid of covers with a search field above it.
 */
public class NativeLibraryFragment extends Fragment {
	@Inject
	LibraryViewModel _libraryViewModel;

	@Inject
	FolioPreviewProvider _previewProvider;

	public NativeLibraryFragment() {
		// Injecting here fills both fields as soon as the fragment is constructed, before any
		// lifecycle callback runs.
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_native_library, container, false);

		// The adapter starts from the list the view model holds now; the refresh is started only
		// after the grid has its adapter.
		final CoverAdapter adapter = new CoverAdapter(getActivity(), _libraryViewModel, _previewProvider,
				_libraryViewModel.getDisplayableFolios());
		((CoverGridView) view.findViewById(R.id.coverGrid)).setAdapter(adapter);
		_libraryViewModel.updateDisplayableFoliosAsync();

		((EditText) view.findViewById(R.id.searchField)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable text) {
				// Each finished edit first stores the constraint in the view model and then runs
				// the adapter's filter with the same text; the other two callbacks are left empty.
				_libraryViewModel.setFilterConstraint(text.toString());
				adapter.getFilter().filter(text);
			}
		});
		return view;
	}
}
