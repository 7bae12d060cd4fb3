[
{"type": "Button", "name": "pagebtn", "left": 5, "top": 3, "width": 100, "height": 45, "text": "Page"},
{"type": "Button", "name": "btnfilter", "left": 110, "top": 3, "width": 100, "height": 45, "text": "Filter"},
{"type": "Button", "name": "close", "left": 215, "top": 3, "width": 100, "height": 45, "text": "Close"}
]
