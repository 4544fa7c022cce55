// Chapter page script, injected after each page load: annotation and search marks by character
// offsets into the body text, selection reports, themes, and page reports to the EpubInterface bridge.
// Offsets count the characters of all text nodes in document.body, as body.textContent does.
// Keep this file ASCII: it is Base64-decoded with window.atob before it runs.

var PAD = 20;
var ebc = window.ebcReaderState || (window.ebcReaderState = { ready: false, base: 0, term: null, longPress: false, touch: null, timer: 0 });

// The bridge, if the registered EpubInterface has the named method.
function bridge(name) {
    var b = window.EpubInterface;
    return b && typeof b[name] === 'function' ? b : null;
}

function present(value) {
    return value !== undefined && value !== null && String(value) !== '' && String(value) !== 'null' && String(value) !== 'undefined';
}

function textNodes() {
    var walker = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT | NodeFilter.SHOW_CDATA_SECTION, null, false);
    var list = [], node;
    while ((node = walker.nextNode())) list.push(node);
    return list;
}

// Offset of a DOM position (container, offset) in the body text.
function offsetOf(container, offset) {
    var range = document.createRange();
    range.setStart(document.body, 0);
    range.setEnd(container, offset);
    return range.toString().length;
}

// Wraps the text of [start, end) in spans made by make(); returns the first span, or null.
// Text nodes holding only white space (between block elements) and script or style text are skipped.
function wrapRange(start, end, make) {
    var nodes = textNodes(), pieces = [], pos = 0, first = null;
    for (var i = 0; i < nodes.length && pos < end; i++) {
        var length = nodes[i].data.length, from = Math.max(start - pos, 0), to = Math.min(end - pos, length);
        if (from < to) pieces.push([nodes[i], from, to]);
        pos += length;
    }
    pieces.forEach(function (piece) {
        var node = piece[0], parent = node.parentNode;
        if (!/\S/.test(node.data) || /^(script|style)$/i.test(parent.nodeName)) return;
        if (piece[2] < node.data.length) node.splitText(piece[2]);
        if (piece[1] > 0) node = node.splitText(piece[1]);
        var span = make();
        parent.insertBefore(span, node);
        span.appendChild(node);
        if (!first) first = span;
    });
    return first;
}

function unwrap(list) {
    Array.prototype.slice.call(list).forEach(function (element) {
        var parent = element.parentNode;
        if (!parent) return;
        while (element.firstChild) parent.insertBefore(element.firstChild, element);
        parent.removeChild(element);
        parent.normalize();
    });
}

// The spans of annotation id carry the class "<id>class".
function marksOf(id) {
    return document.getElementsByClassName(String(id) + 'class');
}

function markStyle(type, color) {
    if (type === 'highlight') return 'background-color:' + (color || '#fdbd6b');
    if (type === 'underlinePen') return 'border-bottom:2px solid #1565c0';
    if (type === 'underlinePencil') return 'border-bottom:2px solid gray';
    if (type === 'copytonote') return 'border-bottom:2px dotted #e53935';
    return '';
}

// Draws annotation id of the given type over [start, end), replacing any earlier marks of that id.
function markRange(start, end, id, type, color) {
    unwrap(marksOf(id));
    var first = wrapRange(+start, +end, function () {
        var span = document.createElement('span');
        span.className = id + 'class ebcmark';
        span.setAttribute('data-id', id);
        span.setAttribute('data-type', type);
        span.style.cssText = markStyle(type, color);
        return span;
    });
    if (first && !document.getElementById(String(id))) first.id = String(id);
    return first;
}

// [pre text, text, post text] around [start, end), white space folded, without the double quotes and
// backslashes that the JSON reply would escape; never empty, as the callers split the reply on "~~"
// and Java drops trailing empty fields.
function context(start, end) {
    var all = document.body.textContent;
    return [all.substring(Math.max(0, start - 50), start), all.substring(start, end), all.substring(end, end + 50)]
        .map(function (part) { return part.replace(/\s+/g, ' ').replace(/["\\]/g, '').replace(/~~/g, '~') || ' '; });
}

function newId() {
    return String(Date.now()) + String(Math.floor(Math.random() * 900) + 100);
}

function selectionOffsets() {
    var selection = window.getSelection();
    if (!selection || !selection.rangeCount || selection.isCollapsed) return null;
    var range = selection.getRangeAt(0);
    return { start: offsetOf(range.startContainer, range.startOffset), end: offsetOf(range.endContainer, range.endOffset) };
}

function caretOffset(x, y) {
    var caret = document.caretRangeFromPoint ? document.caretRangeFromPoint(x, y) : null;
    return caret ? offsetOf(caret.startContainer, caret.startOffset) : -1;
}

// The text shown on the current page, from its top left corner to its bottom right corner.
function pageOffsets(height) {
    var bottom = Math.min(height > 0 ? height : window.innerHeight, window.innerHeight) - PAD;
    var a = caretOffset(PAD + 1, PAD + 1), b = caretOffset(window.innerWidth - PAD - 1, bottom);
    return a < 0 || b < 0 ? null : { start: Math.min(a, b), end: Math.max(a, b) };
}

// The annotation span holding the selection, or the element touched in the last second.
function touchedMark() {
    var selection = window.getSelection(), touch = ebc.touch;
    var node = selection && selection.rangeCount && !selection.isCollapsed ? selection.anchorNode : null;
    if (!node && touch && Date.now() - touch.time < 1000) node = touch.element;
    for (; node && node !== document.body; node = node.parentNode) {
        if (node.nodeType === 1 && node.hasAttribute('data-id')) return node;
    }
    return null;
}

function currentPage() {
    return Math.round(window.scrollX / window.innerWidth);
}

function pageOf(element) {
    var rects = element.getClientRects(), rect = rects.length ? rects[0] : element.getBoundingClientRect();
    return Math.max(0, Math.floor((rect.left + window.scrollX + 1) / window.innerWidth));
}

function showPage(page) {
    var b = bridge('jumpToPageToPage');
    if (b) b.jumpToPageToPage(String(page));
}

function addStyle(id, css) {
    var style = document.getElementById(id);
    if (!style) {
        style = document.createElement('style');
        style.id = id;
        (document.head || document.documentElement).appendChild(style);
    }
    style.textContent = css;
}

// Lays the chapter out in columns one screen wide; returns the number of pages.
function layoutPages() {
    var width = window.innerWidth, height = window.innerHeight - 2 * PAD;
    addStyle('ebcpages', 'html{height:' + height + 'px;margin:0;padding:' + PAD + 'px;column-width:' + (width - 2 * PAD) +
        'px;column-gap:' + 2 * PAD + 'px;column-fill:auto}body{margin:0}img,svg,video{max-width:100%;max-height:' + height + 'px}');
    return Math.max(1, Math.round(document.documentElement.scrollWidth / width));
}

// Lower-cased text with apostrophes as "~" (as the callers send snippets) and white space runs as
// one space, with the original index of each kept character.
function normalized(text) {
    var out = '', map = [];
    for (var i = 0; i < text.length; i++) {
        var c = text.charAt(i).toLowerCase();
        if (c.length !== 1) c = text.charAt(i);
        if (/\s/.test(c)) {
            if (out.charAt(out.length - 1) === ' ') continue;
            c = ' ';
        } else if (/['\u2018\u2019]/.test(c)) {
            c = '~';
        }
        out += c;
        map.push(i);
    }
    return { text: out, map: map };
}

// Search terms: the comma list of a server search (split into words unless searchWith is "Exact"),
// or the phrase of an in-book search; boolean operators and wildcards left out.
function searchTerms(term, fromSolr, searchWith) {
    var terms = [];
    (fromSolr == 1 ? String(term).split(',') : [String(term)]).forEach(function (part) {
        part = part.replace(/["*?]/g, ' ').replace(/\b(AND|OR|NOT|NEAR)\b/g, ' ');
        (fromSolr == 1 && searchWith !== 'Exact' ? part.split(/\s+/) : [part]).forEach(function (word) {
            word = normalized(word).text.trim();
            if (word && terms.indexOf(word) < 0) terms.push(word);
        });
    });
    return terms;
}

// Marks every hit of the terms in the chapter; returns the start offsets of the hits in order.
function markSearch(term, fromSolr, searchWith) {
    unwrap(document.getElementsByClassName('ebcsearch'));
    ebc.term = String(term);
    if (!present(term)) return [];
    var text = normalized(document.body.textContent), hits = [], starts = [], lastEnd = -1;
    searchTerms(term, fromSolr, searchWith).forEach(function (word) {
        for (var at = text.text.indexOf(word); at >= 0; at = text.text.indexOf(word, at + word.length)) {
            hits.push([text.map[at], text.map[at + word.length - 1] + 1]);
        }
    });
    hits.sort(function (a, b) { return a[0] - b[0]; });
    hits.forEach(function (hit) {
        if (hit[0] < lastEnd) return;
        var index = starts.length;
        if (wrapRange(hit[0], hit[1], function () {
            var span = document.createElement('span');
            span.className = 'ebcsearch';
            span.setAttribute('data-hit', index);
            span.style.cssText = 'background-color:#ffff00;color:#000';
            return span;
        })) {
            starts.push(hit[0]);
            lastEnd = hit[1];
        }
    });
    return starts;
}

// The hit to open first: the first one at the server snippet, else after the anchor hashId, else
// hit number index of an in-book search.
function searchTarget(starts, index, fromSolr, snippets, hashId) {
    var from = -1, element;
    if (fromSolr == 1 && present(snippets)) {
        var snippet = normalized(String(snippets).replace(/<[^>]*>/g, '')).text.trim();
        var text = normalized(document.body.textContent), at = text.text.indexOf(snippet);
        if (at < 0) at = text.text.indexOf(snippet.substring(0, 40));
        if (snippet && at >= 0) from = text.map[at];
    }
    if (from < 0 && present(hashId) && (element = document.getElementById(String(hashId)))) from = offsetOf(element, 0);
    if (from >= 0) {
        for (var i = 0; i < starts.length; i++) if (starts[i] >= from) return i;
    }
    return fromSolr == 1 ? 0 : Math.max(0, Math.min(parseInt(index, 10) || 0, starts.length - 1));
}

// Shows hit number i (clamped) in the current-hit colour and reports its page.
function goToHit(i) {
    var marks = document.getElementsByClassName('ebcsearch'), target = null;
    var last = marks.length ? +marks[marks.length - 1].getAttribute('data-hit') : 0;
    i = Math.max(0, Math.min(+i || 0, last));
    for (var k = 0; k < marks.length; k++) {
        var current = +marks[k].getAttribute('data-hit') === i;
        marks[k].style.backgroundColor = current ? '#ff9632' : '#ffff00';
        if (current && !target) target = marks[k];
    }
    showPage(target ? pageOf(target) : currentPage());
}

function deleteHighlight(spanId) {
    unwrap(marksOf(spanId));
}

function removeAnnotationCss(className) {
    unwrap(document.getElementsByClassName(className));
}

function highlightSpan(spanId, color) {
    Array.prototype.slice.call(marksOf(spanId)).forEach(function (span) { span.style.backgroundColor = color; });
}

function changeBackgroundColor(spanId, color, start, end) {
    if (marksOf(spanId).length) highlightSpan(spanId, color);
    else markRange(start, end, spanId, 'highlight', color);
}

function selectionColor(color) {
    addStyle('ebcselection', '::selection{background:' + color + '}');
}

function themenightmode() {
    addStyle('ebcnight', 'html,body{background-color:#000 !important;color:#ddd !important}' +
        'body *:not(.ebcmark):not(.ebcsearch){background-color:transparent !important;color:#ddd !important}' +
        '.ebcmark[data-type=highlight]{color:#000 !important}');
}

function clearSelection() {
    window.getSelection().removeAllRanges();
}

// Callers pass the id quoted, or unquoted, in which case it arrives as a number or, through the
// window's named access, as the element with that id.
function goToAnnotaion(annotationId) {
    if (annotationId && typeof annotationId.item === 'function') annotationId = annotationId[0];
    var element = annotationId && annotationId.nodeType === 1 ? annotationId
        : (document.getElementById(String(annotationId)) || marksOf(annotationId)[0]);
    if (element) showPage(pageOf(element));
}

function pushCopyToNoteDots(type, spanId, start, end) {
    markRange(start, end, spanId, 'copytonote');
}

// Draws a stored annotation; returns "id~~pre text~~text~~post text", or null when nothing was drawn.
// wrap and merge are passed by the callers and change nothing here: a redrawn id replaces its old marks.
function pushHighlight(type, start, end, spanId, wrap, merge) {
    return markRange(start, end, spanId, type) ? [spanId].concat(context(+start, +end)).join('~~') : null;
}

function highlightRange(type, start, end, spanId, wrap, merge) {
    return pushHighlight(type, start, end, spanId, wrap, merge);
}

// Marks the selection (or, for "bookmark", takes the current page without marking it); returns
// "start~~end~~id~~pre text~~text~~post text", or null.
function surroundRange(type, height) {
    var range = type === 'bookmark' ? pageOffsets(height) : selectionOffsets();
    if (!range || range.end <= range.start) return null;
    var id = newId();
    if (type !== 'bookmark') {
        markRange(range.start, range.end, id, type);
        clearSelection();
    }
    return [range.start, range.end, id].concat(context(range.start, range.end)).join('~~');
}

// Same reply as surroundRange for the selection, without marking it.
function getCurrentSelection() {
    var range = selectionOffsets();
    return range ? [range.start, range.end, newId()].concat(context(range.start, range.end)).join('~~') : null;
}

function reportSelectionText() {
    return window.getSelection().toString();
}

function erasespan() {
    var mark = touchedMark();
    return mark ? mark.getAttribute('data-id') : null;
}

function selectSpan() {
    var mark = touchedMark();
    return mark ? mark.getAttribute('data-id') : null;
}

function doSearchInline(term, index, fromSolr, searchWith, snippets, hashId) {
    ebc.base = searchTarget(markSearch(term, fromSolr, searchWith), index, fromSolr, snippets, hashId);
    goToHit(ebc.base);
}

// Opens hit number count, counted from the hit doSearchInline opened, marking the hits first if needed.
function next_searched(count, term, index, fromSolr, searchWith, snippets, hashId) {
    if (ebc.term !== String(term) || !document.getElementsByClassName('ebcsearch').length) {
        doSearchInline(term, index, fromSolr, searchWith, snippets, hashId);
    }
    goToHit(ebc.base + (parseInt(count, 10) || 0));
}

function goToSearchIndexOnSamePage(index) {
    goToHit(index);
}

function checkHashURL() {
    var hash = decodeURIComponent(window.location.hash.substring(1)), element = hash ? document.getElementById(hash) : null;
    if (element) showPage(pageOf(element));
}

function setLongPress() {
    ebc.longPress = true;
}

function removeLongPress() {
    ebc.longPress = false;
}

if (!ebc.ready && document.body) {
    ebc.ready = true;
    document.addEventListener('touchstart', function (event) {
        var touch = event.touches[0];
        ebc.longPress = false;
        ebc.touch = { element: event.target, time: Date.now(), x: touch.clientX, y: touch.clientY, page: currentPage() };
    }, { passive: true });
    // A swipe past the first or last page opens the previous or next chapter.
    document.addEventListener('touchend', function (event) {
        var touch = event.changedTouches[0], start = ebc.touch;
        if (!start || ebc.longPress || !window.getSelection().isCollapsed) return;
        var dx = touch.clientX - start.x, last = Math.round(document.documentElement.scrollWidth / window.innerWidth) - 1;
        if (Math.abs(dx) < 60 || Math.abs(dx) < 2 * Math.abs(touch.clientY - start.y)) return;
        if (dx < 0 && start.page >= last && bridge('loadNextChapter')) window.EpubInterface.loadNextChapter();
        if (dx > 0 && start.page <= 0 && bridge('loadPreviousChapter')) window.EpubInterface.loadPreviousChapter();
    }, { passive: true });
    window.addEventListener('scroll', function () {
        clearTimeout(ebc.timer);
        ebc.timer = setTimeout(function () {
            if (bridge('updateBookInformation')) window.EpubInterface.updateBookInformation();
        }, 300);
    });
    if (bridge('setPageCount')) {
        window.EpubInterface.setPageCount(String(layoutPages()), String(document.body.textContent.length));
    }
}
